package com.prinonix.claw.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's navigation bar height for the given orientation, 0 where it has none.
     */
    public static int getNavigationBarHeight(Context context, boolean landscape) {
        Resources res = context.getResources();
        int id = res.getIdentifier(landscape ? "navigation_bar_height_landscape" : "navigation_bar_height",
                "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
