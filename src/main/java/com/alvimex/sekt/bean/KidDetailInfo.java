/*
 * Holds a status code, a message and a record with one course, its price records, two course lists
 * and chapter entries; the outer class and the record are both Serializable.
 */
package com.alvimex.sekt.bean;

import java.io.Serializable;
import java.util.List;

public class KidDetailInfo implements Serializable{
    public int code;
    public String message;
    public Data data;

    public class Data implements Serializable{
        public CourseModel course;
        public ProductionBean production;
        public GroupBuyInfoBean groupBuyInfo;
        public List<CourseModel> courses;
        public List<CourseModel> recommend;//相关课程
        public List<ChapterModel> chapters; //章节
    }
}
