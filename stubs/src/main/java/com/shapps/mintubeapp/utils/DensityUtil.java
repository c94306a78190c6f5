// Stand-in for com.shapps.mintubeapp.utils.DensityUtil (an outside library that no registry serves):
// converts density-independent pixels to pixels.
package com.shapps.mintubeapp.utils;

import android.content.Context;

public class DensityUtil {

    /** Pixels for dpValue at the screen density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
