/*
 * Groups courses under a name; with no setters, a group absent from the data leaves list null.
 */
package com.alvimex.sekt.bean;

import java.util.List;

/**
 * A named group of courses.
 */
public class CourseListModel {
    private String name;
    private List<CourseModel> list;

    public String getName() {
        return name;
    }

    public List<CourseModel> getList() {
        return list;
    }
}
