package com.alvimex.sekt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's key-value settings in one SharedPreferences file.
 */
public class SPUtil {
    private static final String FILE_NAME = "sekt_sp";

    private static SPUtil instance;
    private final SharedPreferences mPreferences;

    private SPUtil(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call fixes the instance; it keeps the application context, so passing an
     * activity does not leak it.
     */
    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
