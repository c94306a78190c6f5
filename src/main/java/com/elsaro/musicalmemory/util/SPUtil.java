/*
 * Stores and reads single values in the private preferences file "sp_config". The typed getter or
 * putter is chosen from the runtime class of the value being saved or of the default.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. getData returns a value of the default's type (Integer, Boolean,
 * String, Float or Long); saveData stores a value of any of those types.
 */
public class SPUtil {
    private static final String FILE_NAME = "sp_config";

    /**
     * Opened from the application context on each call, so any context reaches the same file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Other objects are stored as their toString. Android treats putString with a null
            // value as removing the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A key must be read with the type it was saved under, or the getter throws
        // ClassCastException; a null default reads a String.
        return sp.getString(key, (String) defValue);
    }
}
