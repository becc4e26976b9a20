/*
 * Holds one address in the shape that both AddressData replies and AddressDataTemp uploads use.
 * Every field is a string except area_list, and each starts null until set.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An address as the address requests and replies carry it.
 */
public class AddressTemp implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String area_id;
    /**
     * Kept apart from the single area_id; nothing here keeps the two consistent.
     */
    private ArrayList<String> area_list;
    private String street;
    private String user_name;
    private String mobilephone;
    /**
     * A string rather than a boolean, so callers compare its text.
     */
    private String is_default;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getArea_id() { return area_id; }
    public void setArea_id(String area_id) { this.area_id = area_id; }
    public ArrayList<String> getArea_list() { return area_list; }
    public void setArea_list(ArrayList<String> area_list) { this.area_list = area_list; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getMobilephone() { return mobilephone; }
    public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
    public String getIs_default() { return is_default; }
    public void setIs_default(String is_default) { this.is_default = is_default; }
}
