/*
 * Typed reads and writes over one private preferences file, "share_data", always opened through
 * the application context, so any Context passed in reaches the same store. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background, so a read
 * straight after a set already sees the new value.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The second settings store, kept apart from SPUtil's: the download-mode flags and the values
 * written through these typed calls live here.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    /**
     * Going through getApplicationContext means an Activity passed in is not kept by the returned
     * preferences object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was stored with another type throws ClassCastException instead of returning
     * defValue; the same holds for the other getters.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
