package com.calravo.purchase.app.model;

/**
 * A shop API reply: status (0 ok), message and data.
 */
public class Model extends BaseInfo {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public boolean isRequestSuccess() {
        return getStatus() == 0;
    }
}
