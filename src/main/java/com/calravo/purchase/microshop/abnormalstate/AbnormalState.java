/*
 * Turns a server status code into user feedback for one screen, and does it all from the
 * constructor. Each constructor stores the activity, code and flags, then calls init(), which
 * picks a branch by code. Codes 1 and 2 open the login prompt; the other handled codes call
 * showTip and then the optional CallBackAbnormal. The first constructor builds a TipsDialog and
 * has no callback. The second takes a callback but leaves the dialog null, so its messages reach
 * the user through the callback or a toast instead.
 */
package com.calravo.purchase.microshop.abnormalstate;

import android.app.Activity;
import android.view.View;

import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.AuthHelper;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.view.TipsDialog;

/**
 * 判断遇到哪种异常并处理
 * 
 */
public class AbnormalState {

	/** 登陆超时 */
	private final static int LOGIN_TIMEOUT = 1;
	/** 未登陆 */
	private final static int UNLOGIN = 2;
	/** 参数错误 */
	private final static int PARAMETER_ERROR = 3;
	/** 商品已下架 */
	private final static int PRODUCT_AVAILABLE = 4;
	/** 部分商品下架或删除 */
	private final static int PART_PRODUCT_AVAILABLE = 5;
	/** 订单字段不对 */
	private final static int ORDER_FIELD_ERROR = 6;
	/** 添加订单失败 */
	private final static int FAILED_ADD_ORDER = 7;
	/** 订单失效 */
	private final static int FAILURE_ORDER = 8;
	/** 支付错误 */
	private final static int PAYMENT_ERROR = 9;
	/** 请求支付失败 */
	private final static int FAILED_PAYMENT_REQUEST = 10;
	/** 商品信息有变化 */
	private final static int PRODUCT_INFORMATION_CHANGE = 11;
	/** 请求页数不合法 */
	private final static int FAILED_PAGE_REQUEST = 12;
	/** 没有热销商品 */
	private final static int NO_HOT_PRODUCTS = 13;
	/** 最后一页**/
	private final static int LAST_PAGE = 14;
	/** 还没有付款**/
	private final static int NOT_PAID_UNFILLED_ORDERS = 15;
	/** 订单已经确认收货 **/
	private final static int HAVE_CONFIRMED_RECEIPT = 16;
	/** 已经评价过了**/
	private final static int HAVE_COMMENTED = 17;
	/** 操作失败 **/
	private final static int FAILED_OPERATION = 18;
	/** 不是未付款订单，不能取消 **/
	private final static int NO_ORDER_CANCEL = 19;
	/** 不是您的订单 **/
	private final static int NOT_ORDER_OWNER = 20;
	/** 此订单已经删除 **/
	private final static int ORDER_DELETED = 21;
	/** 此订单不满足删除条件，不能删除 **/
	private final static int CANNOT_DELETED = 22;
	/** 所在的Activity **/
	private Activity activity;
	/** 是否结束activity **/
	private boolean isFinish;
	/** 是否可点击其他区域取消对话框 */
	private boolean isOnClick;
	/** 提示信息自定义的dialog对话框 **/
	private TipsDialog dialog = null;
	/** 1：登录超时，2：用户未登录, 以后依此类推 */
	private int status;
	/** 回调接口 */
	private CallBackAbnormal callBackAbnormal = null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param status
	 *            状态信息
	 * @param isFinish
	 *            是否结束activity
	 * @param isOnClick
	 *            是否可以点击屏幕取消
	 */
	public AbnormalState(Activity activity, int status, boolean isFinish, boolean isOnClick) {
		// Every field is assigned before init() runs, because init() and the listeners it installs
		// read status, isFinish, isOnClick and activity.
		this.activity = activity;
		this.status = status;
		this.isFinish = isFinish;
		this.isOnClick = isOnClick;
		// Only this constructor creates the dialog, and callBackAbnormal stays null here, so none
		// of the callback branches in init() fire for objects built this way.
		this.dialog = new TipsDialog(activity);
		// All the work happens during construction, so callers can create an instance and discard
		// it.
		init();
	}

	/**
	 * 用来传入一个自定义的接口
	 * 
	 * @param activity
	 * @param status
	 * @param isFinish
	 * @param isOnClick
	 * @param callBackAbnormal
	 */
	public AbnormalState(Activity activity, int status, boolean isFinish, boolean isOnClick,
			CallBackAbnormal callBackAbnormal) {
		// dialog is not set here and stays null, so showTip shows no dialog for objects built with
		// a callback.
		this.activity = activity;
		this.status = status;
		this.isFinish = isFinish;
		this.isOnClick = isOnClick;
		this.callBackAbnormal = callBackAbnormal;
		init();
	}

	/** 初始化各种情况 **/
	private void init() {
		// Codes with no case, including 4 to 11, reach default and produce nothing.
		switch (status) {
		// Both login codes share one handler, and the code itself is kept in status so
		// onCancelAuth can pass it on.
		case LOGIN_TIMEOUT:
		case UNLOGIN:
			unLoginAndloginTime();
			break;
		// Each case below passes the same text and code to the callback. For example, code 12 with
		// a callback shows nothing through showTip and calls handAbnormalStatus("请求页数不合法", 12).
		case PARAMETER_ERROR:
			showTip("参数错误");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("参数错误", PARAMETER_ERROR);
			}
			break;
		case FAILED_PAGE_REQUEST:
			showTip("请求页数不合法");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("请求页数不合法", FAILED_PAGE_REQUEST);
			}
			break;
		case NO_HOT_PRODUCTS:
			showTip("没有更多商品了");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("没有更多商品了", NO_HOT_PRODUCTS);
			}
			break;
		case LAST_PAGE:
			showTip("已经到了最后一页了");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("已经到了最后一页了", LAST_PAGE);
			}
			break;
		case NOT_PAID_UNFILLED_ORDERS:
			showTip("还没有付款");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("还没有付款", NOT_PAID_UNFILLED_ORDERS);
			}
			break;
		case HAVE_CONFIRMED_RECEIPT:
			showTip("已经确认收货了");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("已经确认收货了", HAVE_CONFIRMED_RECEIPT);
			}
			break;
		case HAVE_COMMENTED:
			showTip("已经评价过了");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("已经评价过了", HAVE_COMMENTED);
			}
			break;
		case FAILED_OPERATION:
			showTip("操作失败");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("操作失败", FAILED_OPERATION);
			}
			break;
		case NO_ORDER_CANCEL:
			showTip("不是未付款订单，不能取消");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("不是未付款订单，不能取消", NO_ORDER_CANCEL);
			}
			break;
		case NOT_ORDER_OWNER:
			showTip("不是订单所有者");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("不是订单所有者", NOT_ORDER_OWNER);
			}
			break;
		case ORDER_DELETED:
			showTip("此订单已经删除");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("此订单已经删除", ORDER_DELETED);
			}
			break;
		case CANNOT_DELETED:
			showTip("此订单不满足删除条件，不能删除");
			if (callBackAbnormal != null) {
				callBackAbnormal.handAbnormalStatus("此订单不满足删除条件，不能删除", CANNOT_DELETED);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提示信息
	 * 
	 * @param info
	 *            提示内容
	 */
	public void showTip(String info) {
		// Without a dialog, the toast is used only when no callback exists. With a callback,
		// showTip shows nothing and the callback is expected to inform the user.
		if (dialog == null) {
			if (callBackAbnormal == null) {
				ToastUtils.showShort(activity, info);
			}
		} else {
			dialog.setTitle("提示");
			dialog.setMessage(info);
			dialog.hideCancelBtn();
			// isOnClick decides whether touching outside or pressing back can close the dialog.
			dialog.dialog.setCancelable(isOnClick);// 设置是否可以点击屏幕取消对话框
			dialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() { // 点击确定
						public void setOnClickListener(View view) {
							// The activity is finished before the dialog is dismissed when
							// isFinish is set.
							if (isFinish) {
								activity.finish();
							}
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * 用户没有登陆和登陆超时
	 */
	private void unLoginAndloginTime() {
		CalravoUtils.runActivityAnim(activity, false);
		AuthHelper.showLogin(activity, isOnClick, isFinish, new AuthHelper.OnAuthListener() {
			@Override
			public void onGoToAuth() {
				// Opens the login screen when the user accepts the prompt.
				AuthHelper.gotoLogin(activity, 10);
			}

			@Override
			public void onCancelAuth() {
				// The account is signed out before anything else. The callback runs only when the
				// activity is not being finished, and it receives the original code, 1 or 2.
				AccountUtils.signOut(activity);
				if (isFinish) {
					activity.finish();
				} else if (callBackAbnormal != null) {
					callBackAbnormal.handAbnormalStatus("登陆实效", status);
				}
			}
		});
	}

}
