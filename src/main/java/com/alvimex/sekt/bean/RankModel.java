/*
 * Holds the ranking page: banners on top and a list of tabs, each carrying its own courses.
 */
package com.alvimex.sekt.bean;

import java.util.List;

/**
 * Ranking page: banners and the hot and best-selling tabs.
 */
public class RankModel {
    private List<BannerModel> banners;
    private List<TabModel> tabs;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<TabModel> getTabs() {
        return tabs;
    }

    /**
     * Static, so a tab exists without an enclosing RankModel; type and name are separate strings,
     * kept as received.
     */
    public static class TabModel {
        private String type;
        private String name;
        private List<CourseModel> courses;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<CourseModel> getCourses() {
            return courses;
        }
    }
}
