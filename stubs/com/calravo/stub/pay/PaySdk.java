/*
 * Stand-in for the payment SDKs PayUtil hands orders to (Alipay, WeChat Pay, UnionPay), which
 * can't be had. It answers unpaid ("6001", cancelled) unless a test's own call to setAnswerPaid
 * makes it answer paid ("9000"); a paid order is reported to the listener set by the shop server
 * stand-in, as a channel notifies the shop.
 */
package com.calravo.stub.pay;

import android.app.Activity;

import java.util.function.Consumer;

public final class PaySdk {

    private static boolean answerPaid;
    private static Consumer<String> onPaid;

    private PaySdk() {
    }

    /** The channel's result code for paying orderInfo by payType. */
    public static synchronized String pay(Activity activity, String payType, String orderInfo) {
        if (!answerPaid) {
            return "6001";
        }
        if (onPaid != null) {
            onPaid.accept(orderInfo);
        }
        return "9000";
    }

    /** For tests: whether the next payments succeed. */
    public static synchronized void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Who learns of a payment made (its order info). */
    public static synchronized void setOnPaid(Consumer<String> listener) {
        onPaid = listener;
    }
}
