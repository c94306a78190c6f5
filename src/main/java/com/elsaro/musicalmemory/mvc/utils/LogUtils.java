package com.elsaro.musicalmemory.mvc.utils;

import android.util.Log;

/**
 * Log helper of the mvc screens; the one-argument forms use the app's tag.
 */
public class LogUtils {
    private static final String TAG = "MusicalMemory";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
