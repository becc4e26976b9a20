package com.calravo.purchase.app.model;

/**
 * A shop API reply: status (0 ok), message and data.
 */
public class Model {
    private int status;
    private String info;
    private Data data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public boolean isRequestSuccess() {
        return status == 0;
    }
}
