package com.calravo.purchase.statistic.event;

import android.content.Context;

import com.calravo.purchase.statistic.umengstat.UmengStat;

/**
 * Reports a named event of a screen to the analytics service.
 */
public class StatisticsReporter {

    public static void onEvent(Context context, String event) {
        UmengStat.onEvent(context, event);
    }
}
