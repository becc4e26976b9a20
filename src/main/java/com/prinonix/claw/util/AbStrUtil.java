package com.prinonix.claw.util;

import java.util.regex.Pattern;

public class AbStrUtil {
    private static final Pattern INNER_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland China mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isInnerMobileNo(String str) {
        return str != null && INNER_MOBILE.matcher(str.trim()).matches();
    }
}
