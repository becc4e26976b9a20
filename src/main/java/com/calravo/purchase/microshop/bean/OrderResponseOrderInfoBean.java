package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * An order made: its number and the key a guest reads it with.
 */
public class OrderResponseOrderInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String order_sn;
    private String verify_key;

    public String getOrder_sn() { return order_sn; }
    public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
    public String getVerify_key() { return verify_key; }
    public void setVerify_key(String verify_key) { this.verify_key = verify_key; }
}
