package com.calravo.purchase.app.helper;

import com.calravo.core.utils.number.NumberUtils;

/**
 * Helpers for values passed between screens.
 */
public class ActivityTransitions {

    /** The number in s, or 0 when s is not one. */
    public static int toInt(String s) {
        return NumberUtils.toInt(s);
    }
}
