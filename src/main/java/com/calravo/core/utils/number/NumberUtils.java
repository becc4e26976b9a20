package com.calravo.core.utils.number;

/** Number parsing that never throws. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The int in s (trimmed), or defValue when s is null or not an int. */
    public static int parseInt(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The int in s, or 0. */
    public static int toInt(String s) {
        return parseInt(s, 0);
    }
}
