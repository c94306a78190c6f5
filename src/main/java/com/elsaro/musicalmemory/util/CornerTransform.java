/*
 * Rounds the corners of images loaded through Glide by redrawing each bitmap into an ARGB_8888
 * bitmap of the source's own size, with outWidth and outHeight unused. The source is drawn as a
 * shader inside a rounded rectangle, so only that area is painted.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CornerTransform extends BitmapTransformation {
    private float radius;

    public CornerTransform(Context context) {
        // Default corner radius of 4 pixels.
        this(context, 4);
    }

    public CornerTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a free bitmap of matching size and config from Glide's pool; the next line
        // allocates one when the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 用源图作为着色器绘制圆角矩形
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache id includes the rounded radius, so radius 4 gives "...CornerTransform4" and
        // images cut with different radii are cached apart.
        return getClass().getName() + Math.round(radius);
    }
}
