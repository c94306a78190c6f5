package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key-value cache kept in the app's preferences (App.mACache): login state, the time of
 * the newest notice seen, and one-time guide flags. It is apart from the SPUtil and
 * SharedPreferencesUtil stores.
 */
public class ACache {
    private static final String FILE_NAME = "acache";
    private final SharedPreferences sp;

    private ACache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The stored text, or null when nothing is stored under the key. */
    public String getAsString(String key) {
        return sp.getString(key, null);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
