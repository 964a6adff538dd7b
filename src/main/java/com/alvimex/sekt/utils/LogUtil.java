package com.alvimex.sekt.utils;

import android.util.Log;

/**
 * Logging entry point for the app's own messages.
 */
public class LogUtil {
    private LogUtil() {
    }

    /**
     * A null msg is logged as "null" instead of throwing.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
