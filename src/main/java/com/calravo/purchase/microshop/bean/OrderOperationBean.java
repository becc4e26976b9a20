package com.calravo.purchase.microshop.bean;

/**
 * The reply to an order action (cancel, confirm receipt, delete): the order's state after it.
 */
public class OrderOperationBean {
    private int status;
    private Data data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private int order_current_status;

        public int getOrder_current_status() { return order_current_status; }
        public void setOrder_current_status(int s) { this.order_current_status = s; }
    }
}
