/*
 * Holds a status code, a message and a list of named groups, each listing course entries with
 * counts, links and a nested price record.
 */
package com.alvimex.sekt.bean;

import java.util.List;

public class BuyBean {
    public int code;
    public String message;
    public List<Data> data;

    public class Data{
        public String name;
        public List<ClsList> list;
    }

    public class ClsList{
        public String coverUrl;
        public int  saleCount;
        public int id;
        public String name;
        public String detailUrl;
        public String intro;
        public int includeChapterCount;
        public int playCount;
        public int  joinCount;
        public Production production;
    }

    /**
     * Price fields here are strings, while GroupBuyInfoBean keeps its price as a float.
     */
    public class Production{
        public String id;
        public String price;
        public String  originPrice;
    }
}
