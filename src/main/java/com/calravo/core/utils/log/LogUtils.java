/*
 * Forwards to DebugLog at debug, info and error level. Info and error always log under this
 * class's tag.
 */
package com.calravo.core.utils.log;

import com.calravo.core.utils.debug.DebugLog;

/** Logging to logcat; one-argument calls log under the default tag. */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    public static void info(String msg) {
        DebugLog.i(TAG, msg);
    }

    public static void error(String msg) {
        DebugLog.e(TAG, msg);
    }
}
