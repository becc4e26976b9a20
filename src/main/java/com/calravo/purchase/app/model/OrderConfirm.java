/*
 * Holds the values of an order confirmation: payment types, the three fees, products that failed
 * and buy data, with getters and setters only.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.PaymentType;

import java.util.ArrayList;

/**
 * 订单确认对象
 */
    
public class OrderConfirm {
    
	/**支付方式类型*/
	private ArrayList<PaymentType> pay_list;
	
	/**运费*/
	private String shipping_fee;

	/**商品金额*/
	private String product_fee;

	/**总金额*/
	private String all_fee;
	
	/**由于各种原因错误的商品数据*/
	private ArrayList<OrderDetailsItem> error_product_datas;
	
	private ArrayList<OrderDetailsBuyData> buy_data;

	
	public ArrayList<PaymentType> getPay_list() {
		return pay_list;
	}
	public void setPay_list(ArrayList<PaymentType> pay_list) {
		this.pay_list = pay_list;
	}
	
	/**
	 * Fees are kept as strings exactly as set; nothing here parses them or checks that all_fee
	 * equals shipping_fee plus product_fee.
	 */
	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public String getProduct_fee() {
		return product_fee;
	}
	public void setProduct_fee(String product_fee) {
		this.product_fee = product_fee;
	}
	public String getAll_fee() {
		return all_fee;
	}
	public void setAll_fee(String all_fee) {
		this.all_fee = all_fee;
	}
	/**
	 * Getters return the stored list itself, so changes a caller makes show up in this object.
	 * Each list is null until set.
	 */
	public ArrayList<OrderDetailsItem> getError_product_datas() {
		return error_product_datas;
	}
	public void setError_product_datas(
			ArrayList<OrderDetailsItem> error_product_datas) {
		this.error_product_datas = error_product_datas;
	}
	public ArrayList<OrderDetailsBuyData> getBuy_data() {
		return buy_data;
	}
	public void setBuy_data(ArrayList<OrderDetailsBuyData> buy_data) {
		this.buy_data = buy_data;
	}

	
}
