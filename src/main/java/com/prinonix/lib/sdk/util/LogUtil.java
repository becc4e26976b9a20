/*
 * Thin wrappers over android.util.Log: the one-argument i and d use the fixed tag WawaSDK, the
 * two-argument forms the caller's tag, and w always needs a tag.
 */
package com.prinonix.lib.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "WawaSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
