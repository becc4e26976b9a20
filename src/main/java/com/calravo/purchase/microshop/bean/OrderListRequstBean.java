/*
 * Holds a reply of the order lists: a status and a nested Data with the page numbers, the pay
 * methods (PaymentType) and the orders (OrderModel).
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to the order lists (view_order_all, anonymous_view_order_all): a page of orders and
 * the pay methods.
 */
public class OrderListRequstBean {
    private int status;
    private Data data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        /**
         * page and total_page are ints, so a reply that omits them reads as 0 and 0; code that
         * compares them to decide whether to load more pages must allow for that.
         */
        private int page;
        private int total_page;
        /**
         * Declared as an ArrayList, while order_list is a List, so callers may only rely on List
         * methods for the orders.
         */
        private ArrayList<PaymentType> pay_list;
        private List<OrderModel> order_list;

        public int getPage() { return page; }
        public void setPage(int page) { this.page = page; }
        public int getTotal_page() { return total_page; }
        public void setTotal_page(int total_page) { this.total_page = total_page; }
        public ArrayList<PaymentType> getPay_list() { return pay_list; }
        public void setPay_list(ArrayList<PaymentType> pay_list) { this.pay_list = pay_list; }
        public List<OrderModel> getOrder_list() { return order_list; }
        public void setOrder_list(List<OrderModel> order_list) { this.order_list = order_list; }
    }
}
