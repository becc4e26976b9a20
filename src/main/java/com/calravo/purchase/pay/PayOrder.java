package com.calravo.purchase.pay;

/**
 * What a payment channel (pay_type) needs to pay: the server's order_info for it.
 */
public class PayOrder {
    private final String payType;
    private final String orderInfo;

    public PayOrder(String payType, String orderInfo) {
        this.payType = payType;
        this.orderInfo = orderInfo;
    }

    public String getPayType() { return payType; }
    public String getOrderInfo() { return orderInfo; }
}
