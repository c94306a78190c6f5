package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images into views through Glide.
 */
public class GlideUtil {

    public static void setImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setImage(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * Draws the image with corners of the given radius (0 keeps square corners).
     */
    public static void setImage(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url).bitmapTransform(new CornerTransform(context, radius)).into(imageView);
    }
}
