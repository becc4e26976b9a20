/*
 * Schedules work on the main thread through one shared handler bound to the main looper.
 */
package com.prinonix.claw.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending runs of this same Runnable instance on the shared handler, including
     * any posted by runOnUiThread. A run already in progress is not stopped.
     */
    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
