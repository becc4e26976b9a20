/*
 * A Glide transformation whose corner radius is fixed in pixels at construction. Glide calls
 * transform to draw the picture into a pooled bitmap, and uses equals, hashCode and
 * updateDiskCacheKey to keep cached results of different radii apart.
 */
package com.prinonix.claw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of a picture by the given dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.prinonix.claw.util.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        // Kept as an unrounded float: 8 dp at density 2.75 gives 22.0 px.
        radius = dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Keeps the source size and ignores outWidth and outHeight. The shader paints source
        // pixels only inside the rounded rectangle, so nothing is drawn outside the corners.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()),
                radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so 8 dp and 12 dp results are cached separately. For 8 dp
        // at density 2 the key text ends in 16.0.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
