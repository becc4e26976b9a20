/*
 * Read-only id and reason text; elements of the complain/reasons reply list.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 投诉理由
 */
public class WwComplainReason {
    private int id;
    private String reson;

    public int getId() {
        return id;
    }

    public String getReson() {
        return reson;
    }
}
