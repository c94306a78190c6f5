package com.elsaro.musicalmemory.util;

import android.util.Log;

/**
 * Debug log with the app's tag.
 */
public class LogUtils {
    private static final String TAG = "MusicalMemory";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
