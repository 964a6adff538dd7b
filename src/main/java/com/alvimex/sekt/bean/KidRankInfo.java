/*
 * Holds a status code, a message and a record with banners and a list of tabs, each tab naming a
 * type and listing course entries with counts and links.
 */
package com.alvimex.sekt.bean;

import java.util.List;

public class KidRankInfo {
    public int code;
    public String message;
    public Data data;

    public class Data{
        public List<BannerModel> banners;
        public List<ListInfo> tabs;
    }
    public class ListInfo{
        public String type;
        public String name;
        public List<ListChild> courses;
    }

    public class ListChild{
        /**
         * The id is an int here, while CourseModel stores its id as a long.
         */
        public int id;
        public String name;
        public String  coverUrl;
        public String  detailUrl;
        public String  intro;
        public int  includeChapterCount;
        public int playCount;
        public int  joinCount;
        public int  saleCount;
        public int  categoryId;
    }
}
