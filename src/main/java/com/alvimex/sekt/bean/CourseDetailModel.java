/*
 * Bundles one course, its retail and group-buy price records, a list of recommended courses and
 * its chapters, all reached through plain getters and setters. Java serialization of this object
 * succeeds only if each referenced object is serializable too; CourseModel2 and GroupBuyInfoBean
 * are.
 */
package com.alvimex.sekt.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetailModel implements Serializable {
    /**
     * Uses CourseModel2, which adds a category id, attribute strings and avatar strings, while the
     * recommend list holds CourseModel items.
     */
    private CourseModel2 course;
    private ProductionBean production;
    private GroupBuyInfoBean groupBuyInfo;
    private List<CourseModel> recommend;   //相关课程
    private List<Chapter> chapters;     //章节

    public CourseModel2 getCourse() {
        return course;
    }

    public void setCourse(CourseModel2 course) {
        this.course = course;
    }

    public ProductionBean getProduction() {
        return production;
    }

    public void setProduction(ProductionBean production) {
        this.production = production;
    }

    public GroupBuyInfoBean getGroupBuyInfo() {
        return groupBuyInfo;
    }

    public void setGroupBuyInfo(GroupBuyInfoBean groupBuyInfo) {
        this.groupBuyInfo = groupBuyInfo;
    }

    public List<CourseModel> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<CourseModel> recommend) {
        this.recommend = recommend;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
