package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * One step of a parcel's journey: when, and what happened.
 */
public class LogisticsItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private String context;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
}
