/*
 * Contract for an order-confirmation screen: it exposes the list of invalid items with its label
 * and the expandable list of valid items, refreshes the payment bar from a total price and the
 * item lists, and receives the order info model.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.widget.LinearLayout;

import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.view.MyExpandableListView;
import com.calravo.purchase.app.view.MyListView;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;

import java.util.ArrayList;

public interface OrderConfirmUI extends BaseUI {
    public MyListView getInvalid_ListView();

	public LinearLayout getInvalid_label();
	public MyExpandableListView getValid_ListView();
	public void updatePayBottomView(String totalPrice,ArrayList<OrderDetailsItem> vailIdList,ArrayList<OrderDetailsBuyData> buyList);
	public void setOrderInfo(Model model);
	
}
