/*
 * Converts dp to pixels with Math.round. Example: 10 dp at density 2.75 is 27.5, which rounds to
 * 28.
 */
package com.calravo.core.utils.view;

import android.content.Context;

/** Screen units. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
