package com.calravo.purchase.app.utils;

import android.content.res.Resources;

/**
 * dp to pixels on this screen.
 */
public class PixelUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
