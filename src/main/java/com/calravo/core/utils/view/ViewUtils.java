package com.calravo.core.utils.view;

import android.view.View;

/** View visibility. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** GONE when gone is true, else VISIBLE. */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
