/*
 * Keeps one reminder count per order and day. Each key begins with today's date, so every day's
 * counts start again from 0. Keys of earlier days are never removed here.
 */
package com.calravo.purchase.app.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.calravo.purchase.CalravoApplication;

/**
 * How many times today the seller was reminded to ship each order.
 */
public class SPOrderCache {

    private static SharedPreferences sp() {
        return CalravoApplication.getContext().getSharedPreferences("order_mind", Context.MODE_PRIVATE);
    }

    /**
     * Order "A1" gives the date as eight digits, then "-A1". The date is read from the device
     * clock on every call, so a get and a set made on either side of midnight use different keys.
     */
    private static String key(String orderSn) {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()) + "-" + orderSn;
    }

    public static int getOrderMind(String orderSn) {
        return sp().getInt(key(orderSn), 0);
    }

    public static void setOrderMind(String orderSn, int count) {
        sp().edit().putInt(key(orderSn), count).apply();
    }
}
