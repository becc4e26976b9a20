/*
 * Read-only reply of express/info: the carrier fields, a delivery status code, a phone, the doll
 * and its count, and the tracking records as a list of WwExpressItem.
 */
package com.prinonix.lib.sdk.bean;

import java.util.List;

/**
 * 快递信息; deliverystatus 1..4 为运送中各阶段, 其他为暂无信息
 */
public class WwExpress {
    private String company;
    private String number;
    private int deliverystatus;
    private String tel;
    private int wawaNum;
    private WwWawa wawa;
    private List<WwExpressItem> list;

    public String getCompany() {
        return company;
    }

    public String getNumber() {
        return number;
    }

    public int getDeliverystatus() {
        return deliverystatus;
    }

    public String getTel() {
        return tel;
    }

    public int getWawaNum() {
        return wawaNum;
    }

    public WwWawa getWawa() {
        return wawa;
    }

    public List<WwExpressItem> getList() {
        return list;
    }
}
