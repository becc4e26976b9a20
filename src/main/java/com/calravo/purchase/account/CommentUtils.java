package com.calravo.purchase.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.encrypt.Base64Utils;
import com.calravo.purchase.CalravoApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Helpers for reviews and their pictures.
 */
public class CommentUtils {

    /**
     * The size {width, height} that shows bitmap in image at 1/ratio of the screen's width, keeping
     * its proportions (square without a bitmap).
     */
    public static float[] getBitmapConfiguration(Context context, Bitmap bitmap, ImageView image, float ratio) {
        float width = context.getResources().getDisplayMetrics().widthPixels / ratio;
        return new float[]{width, bitmap == null ? width : width * bitmap.getHeight() / bitmap.getWidth()};
    }

    /** The picture at uri as Base64 text, "" when it can't be read. */
    public static String getImageBase64String(Uri uri) {
        try (InputStream in = CalravoApplication.getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Base64Utils.encode(out.toByteArray());
        } catch (Exception e) {
            DebugLog.e(String.valueOf(e.getMessage()));
            return "";
        }
    }
}
