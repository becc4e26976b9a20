/*
 * time and status are kept as the strings received, with no date parsing.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 快递跟踪的一条记录
 */
public class WwExpressItem {
    private String time;
    private String status;

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
