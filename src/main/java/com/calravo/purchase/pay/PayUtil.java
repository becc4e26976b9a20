package com.calravo.purchase.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calravo.stub.pay.PaySdk;

/**
 * Hands an order to the payment channel of its pay type and reports the outcome to the callback
 * on the main thread.
 */
public class PayUtil {

    /** The channel's code for a completed payment. */
    private static final String PAID = "9000";

    public static void pay(Activity activity, final CallBackPay callBack, PayOrder order) {
        final String result = PaySdk.pay(activity, order.getPayType(), order.getOrderInfo());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayStatus status = new PayStatus();
                status.setSuccess(PAID.equals(result));
                callBack.handPayStatus(status);
            }
        });
    }
}
