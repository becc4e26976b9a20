package com.calravo.core.utils.color;

import android.graphics.Color;
import android.text.TextUtils;

/** Colour parsing that never throws. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** "#RRGGBB", "#AARRGGBB" or a colour name, with or without '#'; transparent when missing or bad. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            try {
                return Color.parseColor("#" + c);
            } catch (IllegalArgumentException e2) {
                return Color.TRANSPARENT;
            }
        }
    }
}
