/*
 * Holds the home page data; nothing in the class assigns the fields, so any part absent from the
 * data stays null.
 */
package com.alvimex.sekt.bean;

import java.util.List;

/**
 * Home page layout: the user, banners, module grid, ads and course groups.
 */
public class CourseConfigModel {
    private UserModel userInfo;
    /**
     * Banners, modules and ads share BannerModel, so each entry has the same image, label and
     * link.
     */
    private List<BannerModel> banners;
    private List<BannerModel> modules;
    private List<BannerModel> ads;
    private List<CourseListModel> list;

    public UserModel getUserInfo() {
        return userInfo;
    }

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<BannerModel> getModules() {
        return modules;
    }

    public List<BannerModel> getAds() {
        return ads;
    }

    public List<CourseListModel> getList() {
        return list;
    }
}
