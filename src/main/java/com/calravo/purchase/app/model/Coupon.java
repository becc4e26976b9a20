/*
 * One coupon as the coupon lists return it. The face value and limit descriptions are text to show
 * as they are, next to the serial number, the end time, the state and the reason message. It is
 * Serializable, so a coupon can be passed whole between screens.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A coupon: its value and limits, its end (seconds), its state ("1" used, "2" expired) and why it can't be used here (message).
 */
public class Coupon implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coupon_sn;
    /**
     * seleted is transient, so Java serialization skips it and it reads back as false. It is local
     * state, false until setSeleted is called.
     */
    private transient boolean seleted;
    private String message;
    private String face_value;
    private String limit_description_price;
    private String limit_description_range;
    /**
     * end_time and status arrive as strings. Anything comparing times must parse end_time first,
     * and status values other than "1" and "2" are given no meaning here.
     */
    private String end_time;
    private String status;

    public String getCoupon_sn() { return coupon_sn; }
    public void setCoupon_sn(String coupon_sn) { this.coupon_sn = coupon_sn; }
    public boolean isSeleted() { return seleted; }
    public void setSeleted(boolean seleted) { this.seleted = seleted; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getFace_value() { return face_value; }
    public void setFace_value(String face_value) { this.face_value = face_value; }
    public String getLimit_description_price() { return limit_description_price; }
    public void setLimit_description_price(String limit_description_price) { this.limit_description_price = limit_description_price; }
    public String getLimit_description_range() { return limit_description_range; }
    public void setLimit_description_range(String limit_description_range) { this.limit_description_range = limit_description_range; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
