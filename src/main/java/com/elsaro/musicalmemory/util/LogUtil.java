package com.elsaro.musicalmemory.util;

import android.util.Log;

/**
 * Debug log under the caller's tag.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
