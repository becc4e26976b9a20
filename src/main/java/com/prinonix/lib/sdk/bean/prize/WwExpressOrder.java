/*
 * A ship order from the user's doll list: id, raw time, status code and the shipped WwOrderItem
 * records. Being Serializable, it serializes only if each record object is serializable too.
 */
package com.prinonix.lib.sdk.bean.prize;

import java.io.Serializable;
import java.util.List;

/**
 * 发货单; status 0 待发货, 1 已发货(待确认收货), 其他 已完成
 */
public class WwExpressOrder implements Serializable {
    private String orderId;
    private String dateline;
    private int status;
    private List<WwOrderItem> records;
    /** 快递单号, once shipped */
    private String expressNo;

    public String getOrderId() {
        return orderId;
    }

    public String getDateline() {
        return dateline;
    }

    public int getStatus() {
        return status;
    }

    public List<WwOrderItem> getRecords() {
        return records;
    }

    public String getExpressNo() {
        return expressNo;
    }
}
