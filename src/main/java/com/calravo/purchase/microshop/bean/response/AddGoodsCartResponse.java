package com.calravo.purchase.microshop.bean.response;

/**
 * Answer of an upload of local rows: status 0 with, per row, whether the server took it.
 */
public class AddGoodsCartResponse {
    private int status = -1;
    private String info;
    private IntListBean data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public IntListBean getData() { return data; }
    public void setData(IntListBean data) { this.data = data; }
}
