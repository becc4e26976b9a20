/*
 * Names one order to pay by its order number, the single field, and can be written whole through
 * Java serialization.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * One order to pay (orderDetailGoPayParams).
 */
public class ReqPayParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String order_sn;

    public String getOrder_sn() { return order_sn; }
    public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
}
