/*
 * Contract for an order-detail screen: OrderDetailsPresenter brackets its request with requestPre
 * and requestAfter, then passes the parsed bean to setModel.
 */
package com.calravo.purchase.microshop.orderdetails;

import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;

public interface OrderDetailUI extends BaseUI {
	public void requestPre();
	public void requestAfter();
	public void requestFromData();
	public void setModel(OrderDetailsBean orderDetailsBean);
	
}
