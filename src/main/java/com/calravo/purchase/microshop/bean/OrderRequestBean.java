/*
 * Serializable holder for the list of products in an order request.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderRequestBean implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = -4642490580619636705L;
	
	private ArrayList<BuyProductBean> order_data;

	public ArrayList<BuyProductBean> getOrder_data() {
		return order_data;
	}

	public void setOrder_data(ArrayList<BuyProductBean> order_data) {
		this.order_data = order_data;
	}

	@Override
	public String toString() {
		return "OrderRequestBean [order_data=" + order_data + "]";
	}
}
