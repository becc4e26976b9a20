/*
 * Fills a list with saved delivery addresses and runs each row's set-default, edit and delete
 * actions. getView binds a fresh MyOnClickListener per row, capturing the position and the
 * CustomerAddress at that moment. An empty auth token sends an action to the local DBUtils store;
 * otherwise it is posted to the server. A server status of 0 updates the in-memory list and
 * redraws it, and any other status is handed to AbnormalState with a callback that shows a failure
 * toast. Deletions also post an AddressEvent on the EventBus and record when no address is left.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.view.LoadingProgressDialog;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.abnormalstate.CallBackAbnormal;
import com.calravo.purchase.microshop.address.AddressActivity;
import com.calravo.purchase.microshop.address.AddressListActivity;
import com.calravo.purchase.microshop.address.event.AddressEvent;
import com.calravo.purchase.view.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<CustomerAddress> addressList;
	private AddressListActivity addressListActivity;
	private LoadingProgressDialog loadingProgressDialog;
	private OnDeleteListener onDeleteListener;
	/**正在使用的地址，用于区分颜色**/
	private String flagId = "";
	private boolean isAuto = false;
	/**
	 * Row views are cached in the convertView tag so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder {
		private RelativeLayout bgCircle;
		private TextView name;
		private TextView phoneNumber;
		private TextView addressDetail;
		private RelativeLayout setDefault;
		private TextView edit;
		private TextView delete;
		private ImageView checked;
		private ImageView selected;
	}

	/**
	 * One instance serves the three clickable views of a row, and onClick tells them apart by view
	 * id.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int position;
		private CustomerAddress ca;

		public MyOnClickListener(int position) {
			this.position = position;
			// The item is read once here, so later actions use this object and this index even if
			// the list changes afterwards.
			ca = addressList.get(position);
		}

		public void onClick(View v) {
			// An empty token selects the local database path in each action; a non-empty one
			// selects the server request.
			DBUtils dbUtils = DBUtils.getInstance(mContext);
			String token = AccountUtils.getAuthToken(mContext);
			switch (v.getId()) {
			case R.id.tv_delete:
				deleteAddress(dbUtils, token);
				break;
			case R.id.ll_set_default_address:
				setDefaultAddress(dbUtils, token);
				break;
			case R.id.tv_edit:
				goToModifyAddress();
				break;
			default:
				break;
			}
		}

		/**
		 * The address is passed under "aa" with pageProperty 2, and the result comes back to the
		 * list screen with request code 0.
		 */
		private void goToModifyAddress() {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("aa", ca);
			bundle.putInt("pageProperty", 2);
			intent.setClass(mContext, AddressActivity.class);
			intent.putExtras(bundle);
			addressListActivity.startActivityForResult(intent, 0);
			CalravoUtils.runActivityAnim(addressListActivity, false);
		}

		private void setDefaultAddress(DBUtils dbUtils, String token) {
			if (TextUtils.isEmpty(token)) {
				setDafaultAddress(dbUtils);
				// All flags are cleared before this item is set, so exactly one row ends up
				// default. Tapping the row at position 1 of three gives flags 0, 1, 0.
				for (int i = 0; i < addressList.size(); i++) {
					CustomerAddress customerAddress = addressList.get(i);
					customerAddress.setIsDefault(0);
					addressList.set(i, customerAddress);
				}
				ca.setIsDefault(1);
				addressList.set(position, ca);
				notifyDataSetChanged();
			} else {
				// The loading dialog is shown only when a request is sent, and each listener
				// dismisses it first.
				if (NetworkUtils.isConnected(mContext)) {
					loadingProgressDialog.show();
					NetWork.netWork().post("https://api.shop.example/api.php")
							.withBody(Params.setDefaultAddressRequestParams(ca.getId().toString()))
							.withListener(new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									loadingProgressDialog.dismiss();
									try {
										JSONObject jsonObject = new JSONObject(response);
										int status = (Integer) jsonObject.get("status");
										String s = (String) jsonObject.get("info");
										// Status 0 is success; the list is changed only after the
										// server confirms.
										if (status == 0) {
											for (int i = 0; i < addressList.size(); i++) {
												CustomerAddress customerAddress = addressList.get(i);
												customerAddress.setIsDefault(0);
												addressList.set(i, customerAddress);
											}
											ca.setIsDefault(1);
											addressList.set(position, ca);
											notifyDataSetChanged();
										} else if (addressListActivity != null) {
											// This instance has no dialog, so for the handled
											// codes showTip stays silent and the callback shows
											// the failure toast. Codes 1 and 2 open the login
											// prompt instead, and codes with no case show nothing.
											new AbnormalState(addressListActivity, status, false, true,
													new CallBackAbnormal() {

														public void handAbnormalStatus(String info, int status) {
															ToastUtils.showShort(addressListActivity, "设置默认收获地址失败");
														}
													});
										}
									} catch (JSONException e) {
										DebugLog.i(e.getMessage());
									}
								}
							}).withErrorListener(new Response.ErrorListener() {
								@Override
								public void onErrorResponse(NetWorkError error) {
									loadingProgressDialog.dismiss();
									ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
								}
							}).execute();
				} else {
					ToastUtils.showShort(addressListActivity, "亲，你的网络出问题了哦");
				}
			}
		}

		/**
		 * Nothing is deleted until the user confirms in the dialog; both paths run inside the
		 * confirm listener.
		 */
		private void deleteAddress(final DBUtils dbUtils, final String token) {
			TipsDialog myTipsDialog = new TipsDialog(mContext);
			myTipsDialog.setTitle("提示").setMessage("您确定要删除此条地址信息?");
			myTipsDialog.show();
			myTipsDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				public void setOnClickListener(View view) {
					if (TextUtils.isEmpty(token)) {
						// After deleting, the whole list is reloaded from the database rather than
						// edited in place. A null result means no address remains, which is
						// recorded and flagged on the event.
						dbUtils.deleteCustomerAddress(ca, true);
						try {
							addressList = dbUtils.getAllClonedCustomerAddresses();
							AddressEvent mData = new AddressEvent();
							if (addressList == null) {
								mData.noAddress = true;
								CalravoConfiguration.getInstance().setIsAllAddressDeleted(mContext, true);
							}
							// The event is posted whether or not addresses remain.
							EventBus.getDefault().post(mData);
						} catch (Exception ex) {
							DebugLog.i(ex.getMessage());

						}
						// The list is redrawn even if the reload threw; getCount treats a null
						// list as empty.
						notifyDataSetChanged();
						
					} else {
						// network operation
						if (NetworkUtils.isConnected(mContext)) {
							loadingProgressDialog.show();
							NetWork.netWork().post("https://api.shop.example/api.php")
									.withBody(Params.addressDeleteRequestParams(ca.getId().toString()))
									.withListener(new Response.Listener<String>() {
										@Override
										public void onResponse(String response) {
											loadingProgressDialog.dismiss();
											DebugLog.i(response);
											try {
												JSONObject jsonObject = new JSONObject(response);
												int status = (Integer) jsonObject.get("status");
												if (status == 0) {
													// Unlike the local path, the server path removes the
													// captured index from the in-memory list instead of
													// reloading it.
													addressList.remove(position);
													notifyDataSetChanged();
													AddressEvent data = new AddressEvent();
													// This marks the event as coming from a delete.
													data.delAddrRefreshData = 1;
													// Removing the last address sets the all-deleted
													// flag and noAddress before the event is posted.
													if (addressList.size() == 0) {
														CalravoConfiguration.getInstance()
																.setIsAllAddressDeleted(mContext, true);
														data.noAddress = true;
														
													}
													EventBus.getDefault().post(data);
												} else if (addressListActivity != null) {
													new AbnormalState(addressListActivity, status, false, true,
															new CallBackAbnormal() {

																public void handAbnormalStatus(String info, int status) {
																	ToastUtils.showShort(addressListActivity, "删除地址失败");
																	
																}
															});
												}
											} catch (JSONException e) {
												DebugLog.i(e.getMessage());
												
												
											}
										}
									}).withErrorListener(new Response.ErrorListener() {
										@Override
										public void onErrorResponse(NetWorkError error) {
											loadingProgressDialog.dismiss();
											ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
										
										}
									}).execute();

						} else {
							ToastUtils.showShort(addressListActivity, "亲，你的网络出问题了哦");
							
						}
					}
				}
			});

			myTipsDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				public void setOnClickListener(View view) {
				}
			});
		}

		private void setDafaultAddress(DBUtils dbUtils) {
			dbUtils.setDefaultCustomerAddress(ca.getId(), true);		
		}

	}

	/**
	 * The context must be an AddressListActivity, because it is cast here and used to start
	 * screens and show dialogs.
	 */
	public AddressAdapter(Context mContext) {
		this.mContext = mContext;
		addressListActivity = (AddressListActivity) mContext;
		loadingProgressDialog = new LoadingProgressDialog(addressListActivity);
	}

	public void setFlagId(String id) {
		flagId = id;
	}

	/**
	 * A null list is replaced with an empty one. The adapter is not notified here, so the caller
	 * must refresh it.
	 */
	public void setAddressList(List<CustomerAddress> addressList) {
		if (addressList != null) {
			this.addressList = addressList;
		} else {
			this.addressList = new ArrayList<CustomerAddress>();
		}
	}

	/**
	 * The list can be null after a local delete reloads nothing, which is reported here as zero
	 * rows.
	 */
	public int getCount() {
		return addressList == null ? 0 : addressList.size();
	}

	public Object getItem(int position) {
		return addressList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across deletions.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.address_item, null);
			holder.bgCircle = (RelativeLayout) convertView.findViewById(R.id.rl_address_info);
			holder.name = (TextView) convertView.findViewById(R.id.tv_deliver_name);
			holder.phoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
			holder.addressDetail = (TextView) convertView.findViewById(R.id.tv_address_detail);
			holder.setDefault = (RelativeLayout) convertView.findViewById(R.id.ll_set_default_address);
			holder.checked = (ImageView) convertView.findViewById(R.id.iv_defalut_address);
			holder.edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.selected = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CustomerAddress ca = addressList.get(position);
		// A null item leaves a recycled row with its previous text and listeners.
		if (ca != null) {
			holder.name.setText(ca.getCustomerName().toString());
			holder.phoneNumber.setText(ca.getCustomerPhoneNumber().toString());
			// The parts are joined with no separator.
			holder.addressDetail.setText(ca.getProvince() + ca.getCity() + ca.getDistrict() + ca.getDetailedAddress());
			if (ca.getIsDefault() == 1) {
				holder.checked.setImageResource(R.drawable.selection_area_check_onclick);
			} else {
				holder.checked.setImageResource(R.drawable.selection_area_check_default);
			}
			// The row is highlighted when flagId equals this item's id string; otherwise the
			// background and marker are reset, which matters for recycled views.
			if(!TextUtils.isEmpty(flagId)&&flagId.equals(ca.getId().toString())){
				holder.bgCircle.setBackgroundResource(R.drawable.address_selected_bg);
				holder.selected.setVisibility(View.VISIBLE);
			}else{
				holder.bgCircle.setBackgroundColor(Color.WHITE);
				holder.selected.setVisibility(View.INVISIBLE);
			}
			
			// A new listener is made on every bind so it always carries the current position.
			MyOnClickListener listener = new MyOnClickListener(position);
			holder.setDefault.setOnClickListener(listener);
			holder.edit.setOnClickListener(listener);
			holder.delete.setOnClickListener(listener);
		}
		return convertView;
	}

	public interface OnDeleteListener {
		public void deleteAddress(int position);
	}

}
