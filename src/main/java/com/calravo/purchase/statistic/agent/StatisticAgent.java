package com.calravo.purchase.statistic.agent;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.umengstat.UmengStat;

/**
 * Reports a named event of the newer screens to the analytics service.
 */
public class StatisticAgent {

    public static void onEvent(String event) {
        UmengStat.onEvent(CalravoApplication.getContext(), event);
    }
}
