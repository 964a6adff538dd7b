// Small stand-in for the LiteSuits log library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.litesuits.android.log;

/**
 * android.util.Log behind a switch, with a default tag for the one-argument forms.
 */
public class Log {
    /**
     * Nothing is logged until this is set.
     */
    public static boolean isPrint = false;

    private static String defaultTag = "Log";

    public static void setTag(String tag) {
        defaultTag = tag;
    }

    public static void i(String msg) {
        i(defaultTag, msg);
    }

    public static void i(String tag, String msg) {
        if (isPrint) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isPrint) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isPrint) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
