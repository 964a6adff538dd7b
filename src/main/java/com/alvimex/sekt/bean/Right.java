package com.alvimex.sekt.bean;

/**
 * One VIP right, shown as a numbered line.
 */
public class Right {
    private String text;

    public String getText() {
        return text;
    }
}
