package com.calravo.purchase.app.helper;

/**
 * Helpers for values passed between screens.
 */
public class ActivityTransitions {

    /** The number in s, or 0 when s is not one. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
