package com.calravo.purchase.app.storage.db.autogen;

import java.io.Serializable;

/**
 * A guest order kept in the database (its order number is what the requests send).
 */
public class Order implements Serializable {
    private static final long serialVersionUID = 1L;
    private String order_sn;
    private String verify_key;

    public String getOrder_sn() { return order_sn; }
    public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
    public String getVerify_key() { return verify_key; }
    public void setVerify_key(String verify_key) { this.verify_key = verify_key; }
}
