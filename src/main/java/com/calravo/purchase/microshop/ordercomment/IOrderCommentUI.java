/*
 * Contract for the order-comment screen: it accepts the list adapter and reports three separate
 * integer ratings.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.widget.ListAdapter;

import com.calravo.core.ui.BaseUI;

public interface IOrderCommentUI extends BaseUI {

	void setAdapter(ListAdapter adapter);

	int getDescRating();

	int getSendRating();

	int getServiceRating(); 
	
}
