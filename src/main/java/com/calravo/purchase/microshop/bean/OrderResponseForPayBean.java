/*
 * Holds the reply to an order or pay request: a status, an info text and an
 * OrderResponsePayInfoBean with the details.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * The reply to an order or pay request.
 */
public class OrderResponseForPayBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int status;
    private String info;
    /**
     * Null until set; callers check it before reading the orders or the pay data.
     */
    private OrderResponsePayInfoBean data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public OrderResponsePayInfoBean getData() { return data; }
    public void setData(OrderResponsePayInfoBean data) { this.data = data; }
}
