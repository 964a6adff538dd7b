package com.alvimex.sekt.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alvimex.sekt.KidApplication;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardUtil {
    private ClipboardUtil() {
    }

    /**
     * Returns false when the clipboard service is unavailable and nothing was copied.
     */
    public static boolean copyTextToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) KidApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
