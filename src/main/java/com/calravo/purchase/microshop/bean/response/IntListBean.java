package com.calravo.purchase.microshop.bean.response;

import java.util.List;

/**
 * One value per uploaded row, in order: 1 when the server took it.
 */
public class IntListBean {
    private List<Integer> result;

    public List<Integer> getResult() { return result; }
    public void setResult(List<Integer> result) { this.result = result; }
}
