package com.alvimex.sekt.utils;

import android.widget.Toast;

import com.alvimex.sekt.KidApplication;

/**
 * Toasts shown with the application context, so callers need no activity.
 */
public class ToastUtil {
    private ToastUtil() {
    }

    /**
     * A short toast. Despite the name it shows in every build, since callers use it for prompts.
     */
    public static void showShortToastDebug(String msg) {
        Toast.makeText(KidApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(KidApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
