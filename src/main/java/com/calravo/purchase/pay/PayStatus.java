package com.calravo.purchase.pay;

/**
 * The outcome of a payment and its message.
 */
public class PayStatus {
    private String msg;
    private boolean success;

    public void setMsg(String msg) { this.msg = msg; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
