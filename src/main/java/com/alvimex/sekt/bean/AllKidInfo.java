/*
 * Pairs a status code and a message with a list of CourseModel entries.
 */
package com.alvimex.sekt.bean;

import java.util.List;

public class AllKidInfo {
    public int code;
    public String message;
    public List<CourseModel> data;
}
