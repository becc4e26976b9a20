/*
 * Stand-in for the app's wrapper of the MTA (Tencent) analytics SDK (not served): it only keeps
 * whether tracking is on.
 */
package com.calravo.purchase.statistic.mtastat;

import android.content.Context;

public class MtaStat {

    private static boolean sStarted;

    public static void init(Context context) {
        sStarted = true;
    }

    public static void destroy(Context context) {
        sStarted = false;
    }

    public static boolean isStarted() {
        return sStarted;
    }
}
