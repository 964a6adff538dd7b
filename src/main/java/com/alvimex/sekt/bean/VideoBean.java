/*
 * duration here is a float, unlike Chapter's long, and size is kept as a string.
 */
package com.alvimex.sekt.bean;

/**
 * Playable address of one chapter.
 */
public class VideoBean {
    private String url;
    private float duration;
    private String size;

    public String getUrl() {
        return url;
    }

    public float getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }
}
