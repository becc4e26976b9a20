package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A payment channel (payname) and whether it is offered (status "1").
 */
public class PaymentType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String payname;
    private String status;

    public String getPayname() { return payname; }
    public void setPayname(String payname) { this.payname = payname; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
