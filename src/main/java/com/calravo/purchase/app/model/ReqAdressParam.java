/*
 * Holds the delivery address sent with a payment request: area id, name, phone, street and the
 * list of city names, as plain Serializable strings.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The delivery address sent with a payment request.
 */
public class ReqAdressParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String area_id;
    private String name;
    /**
     * The phone is text, with no format check here.
     */
    private String mobilephone;
    private String street;
    /**
     * Starts as an empty list rather than null, so getCity_list returns null only after
     * setCity_list has been given null.
     */
    private List<String> city_list = new ArrayList<String>();

    public String getArea_id() { return area_id; }
    public void setArea_id(String area_id) { this.area_id = area_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobilephone() { return mobilephone; }
    public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public List<String> getCity_list() { return city_list; }
    public void setCity_list(List<String> city_list) { this.city_list = city_list; }
}
