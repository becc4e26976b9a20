/*
 * Glide transformation that redraws the loaded bitmap at half opacity onto an ARGB_8888 bitmap of
 * the output size.
 */
package com.prinonix.claw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class MyTransformation extends BitmapTransformation {
    public MyTransformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Reuses a pooled bitmap of the output size, else allocates one.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAlpha(128);//设置透明度
        // Drawn at the origin with no scaling, so a source larger than the output is cropped and a
        // smaller one leaves the rest undrawn.
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {

    }
}
