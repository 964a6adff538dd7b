package com.alvimex.sekt.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files bundled with the app.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * The UTF-8 text of the assets file name, or null when it is missing or unreadable.
     */
    public static String getAssetsFile(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
