package com.alvimex.sekt.utils;

import android.content.res.Resources;

/**
 * App-wide values.
 */
public class Constants {
    /**
     * The "system" request header, naming the client platform.
     */
    public static final String SYSTEM = "android";

    /**
     * The status bar height in px, from the system dimen status_bar_height; 0 if it is missing.
     */
    public static final int STATUS_BAR_HEIGHT = statusBarHeight();

    private Constants() {
    }

    private static int statusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
