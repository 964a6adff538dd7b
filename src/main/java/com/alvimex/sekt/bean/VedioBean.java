/*
 * Holds a status code, a message and a record with a URL, a float duration and a string size.
 */
package com.alvimex.sekt.bean;

public class VedioBean {
    public int code;
    public String message;
    public Data data;

    public class Data{
        public String url;
        public float duration;
        public String size;
    }
}
