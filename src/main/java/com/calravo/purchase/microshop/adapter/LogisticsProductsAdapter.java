/*
 * Lists an order's products. Each row shows image, title, SKU, price and count, plus a refund
 * button whenever the product has refund-status text. Tapping a row opens ProductDetailActivity
 * with the product's id and version and the shop id set through setShopId. Tapping the refund
 * button opens the refund URL in MyWebViewActivity for a result if the user is signed in, and
 * otherwise shows the login prompt. The activity field both inflates rows and starts screens, and
 * setActivity can replace it. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.AuthHelper;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.microshop.util.StringUtil;
import com.calravo.purchase.statistic.umengstat.UmengStat;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

import java.util.ArrayList;

public class LogisticsProductsAdapter extends BaseAdapter{

	private ArrayList<ProductModel> pds;
	private Activity activity; 
	/**
	 * Null until setShopId is called. The row listeners read this field at click time, so a value
	 * set later still reaches rows that are already bound.
	 */
	private String shop_id;

	public LogisticsProductsAdapter(Activity activity,
			ArrayList<ProductModel> pds) {
		this.activity = activity;
		this.pds = pds;
	}
	
	public void setShopId(String shop_id) {
		this.shop_id = shop_id;
	}
	
	/**
	 * The listeners also read this field when clicked, so replacing it redirects clicks from rows
	 * that are already bound.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pds.size();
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
			convertView = View.inflate(activity, R.layout.order_details_product_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.productHeader = (ImageView) convertView.findViewById(R.id.iv_good_img);
			viewHolder.productTitle = (TextView) convertView.findViewById(R.id.tv_good_title);
			viewHolder.productSKU = (TextView) convertView.findViewById(R.id.tv_good_SKUValue);
			viewHolder.productPrice = (TextView) convertView.findViewById(R.id.tv_good_price);
			viewHolder.productCount = (TextView) convertView.findViewById(R.id.tv_good_number);
			viewHolder.returnGoods = (TextView) convertView.findViewById(R.id.tv_return_goods);
			viewHolder.rl_pd_item = (RelativeLayout) convertView.findViewById(R.id.rl_pd_item);
			viewHolder.tv_return_all = (TextView) convertView.findViewById(R.id.tv_return_all);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ProductModel productDatas = pds.get(position);
		
		// Visibility is set in both branches, so a recycled row never shows a refund button left
		// over from an earlier product.
		if(StringUtil.isEmptyString(productDatas.getRefund_status_cn())){
			viewHolder.returnGoods.setVisibility(View.GONE);
		}else {
			viewHolder.returnGoods.setText(productDatas.getRefund_status_cn());
			viewHolder.returnGoods.setVisibility(View.VISIBLE);
		}
		
		// The image URL, title, SKU values, price and count must be non-null, because each is
		// trimmed before use.
		CalravoImageLoader.getInstance().display(R.drawable.store_default,viewHolder.productHeader, productDatas.getProduct_img_url().trim() ,5.0f);
		viewHolder.productTitle.setText(productDatas.getProduct_title().trim());
		viewHolder.productSKU.setText(productDatas.getSku_values().trim());
		// The trimmed price text is converted by str2Double and prefixed with the currency sign;
		// the result is concatenated into the label.
		viewHolder.productPrice.setText("\u00a5"+CalravoUtils.str2Double(productDatas.getProduct_price().trim()));
		viewHolder.productCount.setText(productDatas.getProduct_count().trim());
		viewHolder.rl_pd_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is set as in the other product lists. Unlike them, the
				// shop id comes from this adapter's field and not from the product.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product_id", productDatas.getProduct_id());
				intent.putExtra("version", productDatas.getProduct_version());
				intent.putExtra("isNeedVersion", true);
				intent.putExtra("shop_id", shop_id);
				activity.startActivity(intent);
			}
		});
		
		viewHolder.returnGoods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sign-in is checked on each tap, not at bind time, so signing in after the list
				// is drawn takes effect at once.
				if(AccountUtils.isAuthenticated(activity)) {
					Intent intent = new Intent(activity, MyWebViewActivity.class);
					WebViewParams params = new WebViewParams();
					params.setTitle("楚楚街退款");
					params.setUrl(productDatas.getRefund_url());
					intent.putExtra("params", params);
					// Request code 11 differs from the 10 used for login, so results from the
					// refund page and the login screen arrive with different request codes.
					activity.startActivityForResult(intent, 11);
					// The statistics event is recorded only on the signed-in path, after the
					// refund page has been started.
					UmengStat.onEvent(activity, "pc_order_refund");
				}else {
					AuthHelper.showLogin(activity, new AuthHelper.OnAuthListener() {
						
						@Override
						public void onGoToAuth() {
							AuthHelper.gotoLogin(activity, 10);
						}
						
						@Override
						public void onCancelAuth() {
							// Declining to log in finishes the whole hosting Activity, not only
							// the prompt.
							activity.finish();
						}
					});
				}
			}
		});
		
		return convertView;
	}

	public void setPayBack(boolean b) {
	}
	
	class ViewHolder{
		private TextView tv_return_all;
		private RelativeLayout rl_pd_item;
		private ImageView productHeader;
		private TextView productTitle;
		private TextView productSKU;
		private TextView productCount;
		private TextView productPrice;
		private TextView returnGoods;
	}

}
