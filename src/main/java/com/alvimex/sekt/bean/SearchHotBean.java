/*
 * Pairs a status code and a message with a plain list of strings.
 */
package com.alvimex.sekt.bean;

import java.util.List;

public class SearchHotBean {
    public int code;
    public String message;
    public List<String>  data;
}
