package com.elsaro.musicalmemory.util;

import android.content.Context;

/**
 * Screen size in pixels, used to size dialog windows.
 */
public class DevicesUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
