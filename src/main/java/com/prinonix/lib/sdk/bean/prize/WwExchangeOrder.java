/*
 * One exchange entry in the user's doll list: a raw time string and the WwOrderItem records it
 * covers.
 */
package com.prinonix.lib.sdk.bean.prize;

import java.util.List;

/**
 * 兑换成币的记录
 */
public class WwExchangeOrder {
    private String dateline;
    private List<WwOrderItem> records;

    public String getDateline() {
        return dateline;
    }

    public List<WwOrderItem> getRecords() {
        return records;
    }
}
