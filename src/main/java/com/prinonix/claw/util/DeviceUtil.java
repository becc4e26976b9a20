/*
 * Converts dp to whole pixels, rounding to the nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
 * The one-argument form uses the system's display metrics.
 */
package com.prinonix.claw.util;

import android.content.res.Resources;

public class DeviceUtil {

    public static int dip2px(Resources resources, int dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dip2px(Resources.getSystem(), dp);
    }
}
