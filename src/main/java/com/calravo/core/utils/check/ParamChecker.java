package com.calravo.core.utils.check;

/** Argument checks. */
public final class ParamChecker {
    private ParamChecker() {
    }

    /** Throws NullPointerException naming the argument when it is null. */
    public static <T> T checkNotNull(T param, String name) {
        if (param == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return param;
    }
}
