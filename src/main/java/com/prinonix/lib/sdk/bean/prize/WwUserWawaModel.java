/*
 * Reply of user/wawa_list, which requestMyWawaList asks for with a type. Each list has a count
 * field of the same name that is parsed separately, not computed from the list, so the two can
 * differ.
 */
package com.prinonix.lib.sdk.bean.prize;

import java.util.List;

/**
 * 我的娃娃: 保管箱, 发货单, 兑换记录及各自总数
 */
public class WwUserWawaModel {
    private List<WwDepositItem> depositList;
    private List<WwExpressOrder> expressList;
    private List<WwExchangeOrder> exchangeList;
    private int depositCount;
    private int expressCount;
    private int exchangeCount;

    public List<WwDepositItem> getDepositList() {
        return depositList;
    }

    public List<WwExpressOrder> getExpressList() {
        return expressList;
    }

    public List<WwExchangeOrder> getExchangeList() {
        return exchangeList;
    }

    public int getDepositCount() {
        return depositCount;
    }

    public int getExpressCount() {
        return expressCount;
    }

    public int getExchangeCount() {
        return exchangeCount;
    }
}
