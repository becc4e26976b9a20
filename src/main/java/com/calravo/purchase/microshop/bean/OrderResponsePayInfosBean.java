package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * What a payment channel needs to pay (order_info) for its pay_type.
 */
public class OrderResponsePayInfosBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String order_info;
    private String pay_type;

    public String getOrder_info() { return order_info; }
    public void setOrder_info(String order_info) { this.order_info = order_info; }
    public String getPay_type() { return pay_type; }
    public void setPay_type(String pay_type) { this.pay_type = pay_type; }
}
