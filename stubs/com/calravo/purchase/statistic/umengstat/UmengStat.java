/*
 * Stand-in for the app's wrapper of the Umeng analytics SDK (not served): events, pages and
 * activity resumes are kept in memory instead of being sent to Umeng.
 */
package com.calravo.purchase.statistic.umengstat;

import android.app.Activity;
import android.content.Context;

import com.calravo.purchase.APP;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;

import java.util.ArrayList;
import java.util.List;

public class UmengStat {

    private static boolean sOpen = true;
    private static final List<String> EVENTS = new ArrayList<>();

    public static void init() {
        sOpen = true;
    }

    public static void destroy(Context context) {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    /** Settings switch: off drops events. */
    public static void setStatSwitch(boolean open) {
        sOpen = open;
    }

    public static void onEvent(Context context, String event) {
        if (sOpen) {
            synchronized (EVENTS) {
                EVENTS.add(event);
            }
        }
    }

    /** The events recorded so far. */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void onPagerStart(String page) {
        onEvent(null, "page_start:" + page);
    }

    public static void onPagerEnd(String page) {
        onEvent(null, "page_end:" + page);
    }

    public static void onResume(Activity activity) {
        onEvent(activity, "resume:" + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        onEvent(activity, "pause:" + activity.getClass().getSimpleName());
    }

    /** Suffix of sex-split events: "_boy" or "_girl" (unset counts as girl, as the requests do). */
    public static String getSexName(Context context) {
        return CalravoConfiguration.getInstance().getSex(context) == Sex.SEX_BOY ? "_boy" : "_girl";
    }

    /** The events a product click in a page counts under: the page's and its sex-split one. */
    public static ArrayList<String> genPageProductClickList(String event) {
        ArrayList<String> list = new ArrayList<>();
        list.add(event);
        list.add(event + getSexName(APP.getInstance().getContext()));
        return list;
    }

    public static void pageProductClick(Context context, String event) {
        for (String e : genPageProductClickList(event)) {
            onEvent(context, e);
        }
    }

    /** A buy happened in this run (BasicPresenter reports the first one once). */
    public static void firstBuy() {
        APP.getInstance().setFirstBuy(true);
    }
}
