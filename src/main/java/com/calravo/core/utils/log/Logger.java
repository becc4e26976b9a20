/*
 * Forwards to DebugLog at debug, info and error level. e is another name for error, and
 * one-argument calls use this class's tag.
 */
package com.calravo.core.utils.log;

import com.calravo.core.utils.debug.DebugLog;

/** Logging to logcat; one-argument calls log under the default tag. */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
