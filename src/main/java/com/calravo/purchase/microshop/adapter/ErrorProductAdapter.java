/*
 * Lists order items that carry an error message, one row per OrderDetailsItem, with image, title,
 * SKU values, count, price and the message. Rows are reused through a ViewHolder kept in the view
 * tag. Tapping a row opens ProductDetailActivity for that item's product id, version and shop id.
 * A price that fails to convert leaves the price blank but still returns the row.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;

import java.util.ArrayList;

public class ErrorProductAdapter extends BaseAdapter{

	private ArrayList<OrderDetailsItem> errorList;
	private Context mContext;
	private static final String TAG = "ErrorProductAdapter";
	/**
	 * Stores the caller's list itself rather than a copy, so later edits the caller makes are what
	 * getCount and getView read.
	 */
	public ErrorProductAdapter(Context mContext,ArrayList<OrderDetailsItem> errorList){
		this.errorList = errorList;
		this.mContext = mContext;
	}
	
	@Override
	public int getCount() {
		return errorList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with a null root; the holder lookups below run once per new view and are
			// reused for every later bind of that view.
			convertView = View.inflate(mContext, R.layout.order_product_info,null);
			viewHolder.productInfo = (RelativeLayout) convertView.findViewById(R.id.lv_product_list);
			viewHolder.productHeader = (ImageView) convertView.findViewById(R.id.iv_good_img);
			viewHolder.productTitle = (TextView) convertView.findViewById(R.id.tv_good_title);
			viewHolder.productSKU = (TextView) convertView.findViewById(R.id.tv_good_SKUValue);
			viewHolder.productPrice = (TextView) convertView.findViewById(R.id.tv_good_price);
			viewHolder.productCount = (TextView) convertView.findViewById(R.id.tv_good_number);
			viewHolder.errorMessage =  (TextView) convertView.findViewById(R.id.tv_error_message);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final OrderDetailsItem bean = errorList.get(position);
		CalravoImageLoader.getInstance().display(R.drawable.store_default,viewHolder.productHeader, bean.getImage_urls_head() ,5.0f);
		
		viewHolder.productTitle.setText(bean.getCn_title());
		viewHolder.productSKU.setText(bean.getSku_values());
		viewHolder.productCount.setText(bean.getCount());
		// Visibility is set on every bind, so the message shows whatever default visibility the
		// shared layout gives that view.
		viewHolder.errorMessage.setVisibility(View.VISIBLE);
		viewHolder.errorMessage.setText(bean.getMessage());
		// A new listener is attached on each bind and captures this row's bean. A recycled view
		// therefore opens the product it now shows, not the one it was first created for.
		viewHolder.productInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK allows startActivity to work when mContext is not an
				// Activity, such as an application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product_id", bean.getProduct_id());
				intent.putExtra("version", bean.getVersion());
				intent.putExtra("shop_id", bean.getShop_id());
				intent.putExtra("isNeedVersion", true);
				mContext.startActivity(intent);
			}
		});
		
		// If the price cannot be converted, the exception is logged, the price is cleared and the
		// row is still returned.
		try{
			viewHolder.productPrice.setText("\u00a5"+CalravoUtils.str2Double(bean.getSales_price()));
		}catch(Exception e){
			DebugLog.i(TAG, e.getMessage());
			viewHolder.productPrice.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Static, so the holder keeps no reference to the adapter; it caches the seven child views
	 * found once per inflated row.
	 */
	static class ViewHolder{
		private RelativeLayout productInfo;
		private ImageView productHeader;
		private TextView productTitle;
		private TextView productSKU;
		private TextView productCount;
		private TextView productPrice;
		private TextView errorMessage;
	}

}
