package com.calravo.purchase.thirdparty;

/**
 * Links of outside apps.
 */
public class ThirdPartyUtils {

    /** The scheme of the Taobao app's links. */
    public static String getTaobaoSchemas() {
        return "taobao://";
    }
}
