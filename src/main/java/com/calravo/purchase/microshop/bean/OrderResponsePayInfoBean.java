/*
 * Holds the data of a pay reply. It can carry the orders made (order_sn_array) and what each
 * payment channel needs (pay_info). It can also carry the lines that failed (error_product_datas),
 * the regrouped shop lines (buy_data) and the total fee. Each field starts null or false until
 * set, so callers check the parts they read.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of a pay reply: the orders made and how to pay them, or what changed.
 */
public class OrderResponsePayInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<OrderResponseOrderInfoBean> order_sn_array;
    /**
     * A boolean that starts false, so a reply without it reads as one that needs paying.
     */
    private boolean nopay;
    private List<OrderResponsePayInfosBean> pay_info;
    /**
     * Reuses OrderDetailsItem, whose message tells why a line failed.
     */
    private ArrayList<OrderDetailsItem> error_product_datas;
    /**
     * Uses the same per-shop shape as an order awaiting confirmation.
     */
    private ArrayList<OrderDetailsBuyData> buy_data;
    /**
     * A string; parse it before comparing it with a computed sum.
     */
    private String total_fee;

    public ArrayList<OrderResponseOrderInfoBean> getOrder_sn_array() { return order_sn_array; }
    public void setOrder_sn_array(ArrayList<OrderResponseOrderInfoBean> order_sn_array) { this.order_sn_array = order_sn_array; }
    public boolean isNopay() { return nopay; }
    public void setNopay(boolean nopay) { this.nopay = nopay; }
    public List<OrderResponsePayInfosBean> getPay_info() { return pay_info; }
    public void setPay_info(List<OrderResponsePayInfosBean> pay_info) { this.pay_info = pay_info; }
    public ArrayList<OrderDetailsItem> getError_product_datas() { return error_product_datas; }
    public void setError_product_datas(ArrayList<OrderDetailsItem> error_product_datas) { this.error_product_datas = error_product_datas; }
    public ArrayList<OrderDetailsBuyData> getBuy_data() { return buy_data; }
    public void setBuy_data(ArrayList<OrderDetailsBuyData> buy_data) { this.buy_data = buy_data; }
    public String getTotal_fee() { return total_fee; }
    public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }
}
