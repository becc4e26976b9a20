/*
 * Holds the shop of a group in an order awaiting confirmation: its id, its name and the buyer's
 * message. Each OrderDetailsBuyData carries one of these.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * The shop of an order to confirm, with the buyer's message to it.
 */
public class OrderDetailsConfirmShopInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String cn_name;
    /**
     * Because it sits on the shop, each shop group carries its own message.
     */
    private String leverMessage;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCn_name() { return cn_name; }
    public void setCn_name(String cn_name) { this.cn_name = cn_name; }
    public String getLeverMessage() { return leverMessage; }
    public void setLeverMessage(String leverMessage) { this.leverMessage = leverMessage; }
}
