/*
 * Holds an address reply: a numeric status, an info text and the list of AddressTemp entries.
 * isRequestSuccess turns the status into a flag.
 */
package com.calravo.purchase.microshop.address.bean;

import java.util.ArrayList;

/**
 * The reply to address_get: the user's addresses.
 */
public class AddressData {
    private int status;
    private String info;
    private ArrayList<AddressTemp> data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public ArrayList<AddressTemp> getData() { return data; }
    public void setData(ArrayList<AddressTemp> data) { this.data = data; }

    /**
     * Status 0 means success. Because an int field starts at 0, an object whose status was never
     * set also reads as a success.
     */
    public boolean isRequestSuccess() { return status == 0; }
}
