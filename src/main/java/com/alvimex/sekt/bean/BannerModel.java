package com.alvimex.sekt.bean;

/**
 * One banner, module or ad entry: an image, a label and the link RouterUtils opens.
 */
public class BannerModel {
    private String name;
    private String thumb;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
