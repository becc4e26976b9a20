/*
 * Stand-in for the app's wrapper of the MTA (Tencent) analytics SDK (not served): it does nothing.
 */
package com.calravo.purchase.statistic.mtastat;

import android.content.Context;

public class MtaStat {

    public static void init(Context context) {
    }

    public static void destroy(Context context) {
    }
}
