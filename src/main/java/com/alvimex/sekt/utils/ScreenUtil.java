package com.alvimex.sekt.utils;

import android.content.Context;

/**
 * Screen size and unit conversion.
 */
public class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * Converts dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The screen width in px.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
