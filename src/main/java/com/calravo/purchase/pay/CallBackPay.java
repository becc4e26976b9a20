package com.calravo.purchase.pay;

/**
 * Receives the outcome of PayUtil.pay on the main thread.
 */
public interface CallBackPay {
    void handPayStatus(PayStatus payStatus);
}
