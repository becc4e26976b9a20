package com.prinonix.lib.sdk.bean;

/**
 * 投诉结果: -1001 未投诉, -1 拒绝, 1 审核中, 2 审核通过, 3 已退款
 */
public class WwComplainResult {
    private int state;

    public int getState() {
        return state;
    }
}
