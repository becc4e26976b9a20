/*
 * Holds the order-detail reply: a status and a nested Data. Data extends OrderModel, so it carries
 * every OrderModel field and adds the delivery address, the buyer's message and the creation time.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.ReqAdressParam;
import com.calravo.purchase.microshop.model.OrderModel;

/**
 * The reply to view_order_detail: the order with its address, the buyer's message and when it was
 * made (seconds).
 */
public class OrderDetailsBean {
    private int status;
    private Data data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Inheriting lets any code that takes an OrderModel also take a detail's data.
     */
    public static class Data extends OrderModel {
        private ReqAdressParam address;
        private String message;
        /**
         * Seconds per the class comment; java.util.Date needs milliseconds, so multiply by 1000,
         * e.g. 1,500,000,000 becomes 1,500,000,000,000.
         */
        private long create_time;

        public ReqAdressParam getAddress() { return address; }
        public void setAddress(ReqAdressParam address) { this.address = address; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public long getCreate_time() { return create_time; }
        public void setCreate_time(long create_time) { this.create_time = create_time; }
    }
}
