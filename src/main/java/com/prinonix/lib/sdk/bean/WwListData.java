/*
 * Generic page holder; viewer lists arrive as WwListData<WwUser> together with the page number.
 */
package com.prinonix.lib.sdk.bean;

import java.util.List;

/**
 * 分页数据
 */
public class WwListData<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
