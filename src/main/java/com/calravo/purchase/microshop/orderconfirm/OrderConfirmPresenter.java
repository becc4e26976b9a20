/*
 * Runs the order confirmation screen. init reads the order request list from the intent, posts a
 * confirm request, and passes the parsed Model to the UI. On submit, goPay checks the address and
 * payment method, builds per-shop request beans, and posts a pay request. handPay routes that
 * response by its status. The chosen payment method is kept in shared preferences under
 * "pay_method", not in a field. handPay stores orderPayInfo and payResponseStatus, and
 * changePageStatus reads them after the notice dialog is confirmed. A started payment reports back
 * through handPayStatus, which picks the next page.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.builder.PostBuilder;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.ReqAdressParam;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.BaseResponseListener;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.adapter.ErrorProductAdapter;
import com.calravo.purchase.microshop.adapter.ProductAdapter;
import com.calravo.purchase.microshop.address.AddressActivity;
import com.calravo.purchase.microshop.address.AddressListActivity;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsConfirmShopInfo;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.OrderProductRequestBean;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;
import com.calravo.purchase.microshop.bean.OrderResponseOrderInfoBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfoBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.microshop.bean.OrderShopRequestBean;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.microshop.params.Param;
import com.calravo.purchase.microshop.paysuccess.PaySuccessActivity;
import com.calravo.purchase.microshop.util.StringUtil;
import com.calravo.purchase.pay.CallBackPay;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.pay.PayUtil;
import com.calravo.purchase.view.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单确认业务逻辑处理
 */
public class OrderConfirmPresenter extends BaseMicroPresenter<OrderConfirmUI> implements BaseResponseListener<Model,
        OrderResponseForPayBean, Object, Object>, CallBackPay {

    /**
     * Bundle key under which goAddressPage passes GO_ADDADDRESS_CODE to the address pages.
     */
    private static final String FORMORDERCOMMITTOADDDRESSADD = "formOrderCommitToAdddressAdd";
    private static final int REQUESTCODE_ADDRESS = 1;
    //从订单确认页面，跳转到地址管理页面的 标识位，在地址管理页面用到
    private static final int GO_ADDADDRESS_CODE = 11;

    /**
     * Delivery address currently chosen; setAddress also copies its area id into addressAreaId.
     * goPay refuses to submit while this is null or while its name, phone or street is empty.
     */
    private CustomerAddress address;
    private TipsDialog tipDialog;
    private DBUtils dbUtils;

    /**
     * Items from the "orderConfirmRequest" extra; init finishes the page when this is null or
     * empty. handPay also walks it to delete guest cart rows.
     */
    private ArrayList<OrderRequest> orderRequestList;
    /**
     * Order numbers returned by the last successful submission; handPayStatus uses its size to
     * choose between the order details page and the order list.
     */
    private ArrayList<OrderResponseOrderInfoBean> orderOrderInfoList;
    /**
     * Data part of the latest pay response. handPay replaces it on every response, whatever the
     * status, so changePageStatus always sees the newest server data.
     */
    private OrderResponsePayInfoBean orderPayInfo;
    private OrderConfirmUI ui;
    /**
     * Read from the "isFromGoodsCart" extra, default false. When true, a successful order lowers
     * the stored cart badge count, deletes guest cart rows and sets activity result 1.
     */
    private boolean isFromGoodsCart;
    private Resources resources;
    /**
     * Sum of the parsed item counts from the last getOrderListData call. Counts that fail
     * Integer.parseInt add nothing.
     */
    private int payGoodsCount;

    /**
     * Shop id to track id map from the "trackIdMap" extra. When the extra is missing this stays
     * null, and the lookup in getOrderListData throws inside its own try, so that shop's track id
     * stays unset.
     */
    private HashMap<String, String> map;
    private ProductAdapter productAdapter;

    /**
     * Valid shop groups, refreshed by changePageStatus from server data for statuses 4, 5 and 11.
     */
    ArrayList<OrderDetailsBuyData> buy_prduct;
    public ArrayList<OrderDetailsBuyData> getBuy_prduct() {
        return buy_prduct;
    }

    public void setBuy_prduct(ArrayList<OrderDetailsBuyData> buy_prduct) {
        this.buy_prduct = buy_prduct;
    }

    /**
     * Payment types offered for this order, set from outside through setPayMethodList.
     * isContainsAndNotEmpty iterates it with no null check, so it must be set before the pay
     * options are shown.
     */
    ArrayList<PaymentType> payMethodList;
    /**
     * Sent in getData's confirm parameters; it stays empty until setAddress is called.
     */
    private String addressAreaId = "";
    /**
     * Passed unchanged to Param.generateGoPayParams when the order is submitted; this class only
     * reads it.
     */
    public ArrayList<String> coupon_list = new ArrayList<String>();
    /**
     * Per-item product parameters for coupon lookups. getCouponListData rebuilds it from scratch,
     * while getOrderListData only appends to it.
     */
    public ArrayList<OrderProductRequestBean> couponListData = new ArrayList<OrderProductRequestBean>();

    /**
     * Set to 1 by getData and back to 0 when a Model arrives. goPay leaves it unchanged.
     * onErrorResponse uses it to choose between the empty-view error handler and a plain toast.
     */
    private int requstFalg = 0;// 标记请求类型

    /**
     * Defaults to 8 unless the "statics_id" extra overrides it; it is sent with both the confirm
     * request and the pay request.
     */
    private int statics_id = 8;

    /**
     * Status code of the latest pay response; handPay branches on it, and changePageStatus
     * switches on it later.
     */
    private int payResponseStatus;

    public OrderConfirmPresenter(boolean isFragment, OrderConfirmUI ui) {
        super(isFragment);
        this.ui = ui;
    }

    /**
     * Must run before the methods that use resources, since resources is assigned only here. When
     * the bundle is missing or the request list is empty, it shows a toast and finishes without
     * fetching, and resources and dbUtils stay null.
     */
    public void init(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            orderRequestList = (ArrayList<OrderRequest>) bundle.getSerializable("orderConfirmRequest");
            statics_id = bundle.getInt("statics_id", statics_id);
            isFromGoodsCart = bundle.getBoolean("isFromGoodsCart", false);
            // The cast sits in its own try so a wrong-typed extra is only logged; map then keeps
            // its previous value.
            try {
                map = (HashMap<String, String>) bundle.getSerializable("trackIdMap");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This check runs after statics_id, the cart flag and the track map are read, so those
            // fields are filled even when the page finishes here.
            if (orderRequestList == null || orderRequestList.size() == 0) {//参数错误
                ToastUtils.showShort(getActivity(), getActivity().getResources().getString(R.string.toaster_param_error));
                finish(false);
                return;
            }
            dbUtils = DBUtils.getInstance(getActivity());
            resources = getActivity().getResources();

            // Called only after resources is assigned, because response handling and the pay views
            // read it.
            getData();
        } else {//参数错误
            ToastUtils.showShort(getActivity(), getActivity().getResources().getString(R.string.toaster_param_error));
            finish(false);
        }
    }

    /**
     * 获取网络数据
     */
    public void getData() {
        // Marks this as the initial load, so a network failure shows the empty-view handler, whose
        // refresh button calls getData again.
        requstFalg = 1;
        // Sends the request list, statics_id and the current area id; the area id is empty until
        // an address has been set.
        execute("https://wxapi.shop.example/api.php", Param.ordersConfirmParams(addressAreaId, orderRequestList, statics_id), Model.class);
    }

    /**
     * 获取网络数据
     *
     * @param url
     * @param params
     * @param clazz
     */
    public void execute(String url, String params, Class clazz) {
        // An empty URL only shows a toast, without a progress dialog or a request. Otherwise the
        // dialog opened here is dismissed in onResponse or onErrorResponse.
        if (StringUtil.isEmptyString(url)) {
            ToastUtils.showShort(getActivity(), "请求地址出错");
        } else {
            showProgressDialog();

            PostBuilder builder = NetWork.netWork().post(url).withBody(params);
            // The target class decides which bean the response is parsed into, and onResponse
            // dispatches on that type. Volley's DefaultRetryPolicy(10000, 0, 1.0f) means a
            // 10-second timeout and zero retries, so a timed-out request is not resent.
            builder.withTargetClass(clazz).withResponseParser(new FastJsonNetworkResponseParser()).withListener
                    (this).withErrorListener(this).execute().setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        }
    }

    /**
     * 数据库操作
     */
    public DBUtils getDBUtils() {
        // Falls back to a fresh DBUtils.getInstance lookup when init never set dbUtils, for
        // example when init finished early. The fallback is not stored in the field.
        return dbUtils == null ? DBUtils.getInstance(getActivity()) : dbUtils;
    }
    /*—————————————————————————————————————支付方法——————————————————————————————————————————————————*/

    /**
     * 根据用户选择或者使用网络获取的决定支付方式
     *
     * @param tv
     */
    public void setPayMethodTextView(TextView tv) {
        // Reads the stored method again for each comparison and matches it against the three
        // pay-name resources. When none matches, for example when nothing is stored yet, the text
        // view keeps its current text.
        if (resources.getString(R.string.order_payWechat).equals(getPayMethod())) {
            tv.setText(resources.getString(R.string.rb_order_payWechat));
        } else if (resources.getString(R.string.order_payAli).equals(getPayMethod())) {
            tv.setText(resources.getString(R.string.rb_order_payALI));
        } else if (resources.getString(R.string.order_payCard).equals(getPayMethod())) {
            tv.setText(resources.getString(R.string.rb_order_payCard));
        }
    }

    /**
     * 支付方式展示
     *
     * @param rb_ali
     * @param rb_wx
     * @param rb_union
     */
    public void showWhichPayMethod(RadioButton rb_ali, RadioButton rb_wx, RadioButton rb_union) {
        // Each button is shown only when payMethodList holds an enabled entry with that pay name;
        // otherwise it is set to GONE.
        if (isContainsAndNotEmpty(resources.getString(R.string.order_payAli))) {
            show(rb_ali);//支付宝支付存在
        } else {
            hide(rb_ali);//支付宝支付不存在
        }

        if (isContainsAndNotEmpty(resources.getString(R.string.order_payWechat))) {
            show(rb_wx);//微信支付存在
        } else {
            hide(rb_wx);//微信支付不存在
        }

        if (isContainsAndNotEmpty(resources.getString(R.string.order_payCard))) {
            show(rb_union);//银联支付存在
        } else {
            hide(rb_union);//银联支付不存在
        }
    }

    /**
     * 判断支付方式是否存在
     */
    public boolean isContainsAndNotEmpty(String payMethod) {

        // Scans every entry without breaking out early and returns true if any entry matches both
        // the name and status "1". For example, entries (ali, "0") and (ali, "1") give true for
        // ali. An empty payMethod always gives false.
        boolean isExist = false;
        for (PaymentType paymentType : getPayMethodList()) {
            if (!StringUtil.isEmptyString(payMethod) && StringUtil.isEquals(payMethod, paymentType.getPayname()) && StringUtil
                    .isEquals(paymentType.getStatus(), "1")) {
                isExist = true;

            }
        }
        return isExist;
    }

    /**
     * 设置不可支付的异常商品数据显示
     *
     * @param invalidList
     */
    public void updateInvalidListView(ArrayList<OrderDetailsItem> invalidList) {
        // The invalid-items label and list are shown or hidden together, and a new adapter is
        // built on each call.
        if (invalidList != null && invalidList.size() > 0) {
            show(ui.getInvalid_label());
            show(ui.getInvalid_ListView());
            ui.getInvalid_ListView().setAdapter(new ErrorProductAdapter(getActivity(), invalidList));
        } else {
            hide(ui.getInvalid_label());
            hide(ui.getInvalid_ListView());
        }

    }

    /**
     * 设置可支付的商品数据显示
     *
     * @param validList
     */
    public void updateValidListView(ArrayList<OrderDetailsBuyData> validList) {
        if (validList != null && validList.size() > 0) {
            Log.i("TTT", "updateValidListView 有数据");
            show(ui.getValid_ListView());
            ProductAdapter adapter = new ProductAdapter(getActivity(), validList);
            // Stored so that getOrderListData can read each shop's leave message by group index;
            // the adapter wraps this same list, so group i is validList entry i.
            setProductAdapter(adapter);
            ui.getValid_ListView().setAdapter(adapter);
            // Every shop group is expanded so its items are visible. The click listener returns
            // true to consume group clicks, so a group can't be collapsed.
            for (int i = 0; i < validList.size(); i++)
                ui.getValid_ListView().expandGroup(i);
            ui.getValid_ListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        } else {
            hide(ui.getValid_ListView());
        }

    }

    /**
     * 提交订单按钮状态改变，xml中提交订单按钮
     *
     * @param view         提交订单按钮
     * @param invalidList  显示状态
     * @param validList    显示状态
     */
    public void updateGoPayViewStatus(View view, ArrayList<OrderDetailsItem> invalidList, ArrayList<OrderDetailsBuyData> validList) {

        if ((invalidList != null && invalidList.size() > 0) || validList == null || validList.size() == 0) {

            // The button is enabled only when there is no invalid item and validList has at least
            // one shop. For example, one invalid item disables it even if valid shops exist.
            view.setBackgroundResource(R.drawable.dialog_negative_unchecked);
            // Padding is set again after the background change, because a new background drawable
            // may bring its own padding.
            view.setPadding(PixelUtil.dip2px(20), PixelUtil.dip2px(8), PixelUtil.dip2px(20), PixelUtil.dip2px(8));
            view.setClickable(false);
        } else {
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.btn_buy_now_pink);
            view.setPadding(PixelUtil.dip2px(20), PixelUtil.dip2px(8), PixelUtil.dip2px(20), PixelUtil.dip2px
                    (8));
        }

    }

    /**
     * Null-tolerant, since UI getters may return views that are absent from the layout.
     */
    public void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    public void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }


    /*—————————————————————————————————————显示优惠卷选择对话框——————————————————————————————————————————————————*/

    /**
     * 用来拼接可领优惠卷和不可领优惠卷需要的 商品选择参数数据
     */
    public void getCouponListData(ArrayList<OrderDetailsBuyData> validList) {
        // Clearing first means each call yields exactly one entry per item. For example, two shops
        // with 3 and 1 items give 4 entries. A null or empty list leaves it empty. An exception,
        // such as a null item list, is only logged and leaves the entries added so far.
        couponListData.clear();
        try {
            if (validList != null && validList.size() > 0) {
                // Builds the same per-item fields as getOrderListData.
                for (int i = 0; i < validList.size(); i++) {
                    ArrayList<OrderDetailsItem> orderDetailsItems = validList.get(i).getItem();
                    //每个订单中 封装 商品的列表
                    for (int j = 0; j < orderDetailsItems.size(); j++) {
                        OrderProductRequestBean orderProductRequestBean = new OrderProductRequestBean();

                        OrderDetailsItem odi = new OrderDetailsItem();
                        odi = orderDetailsItems.get(j);
                        orderProductRequestBean.setCount(odi.getCount());
                        orderProductRequestBean.setProduct_id(odi.getProduct_id());
                        orderProductRequestBean.setVersion(odi.getVersion());
                        orderProductRequestBean.setSku_id(odi.getSku_id());
                        orderProductRequestBean.setCurrentPrice(odi.getSales_price());
                        couponListData.add(orderProductRequestBean);
                    }


                }

            } else {
                return;
            }
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }
    }

    /*—————————————————————————————————————提交订单支付——————————————————————————————————————————————————*/

    /**
     * 提交订单的数据 数据封装
     */
    public ArrayList<OrderShopRequestBean> getOrderListData(ArrayList<OrderDetailsBuyData> validList) {
        // Besides building the request, each item is appended to couponListData and its count is
        // added to payGoodsCount, which counts this submission only.
        payGoodsCount = 0;
        // Returns an empty list for null or empty input, and null when anything throws. goPay
        // treats null as a failed submission. For example, one shop with counts "2" and "3" yields
        // one shop bean with two items, and payGoodsCount becomes 5.
        ArrayList<OrderShopRequestBean> order_data = new ArrayList<OrderShopRequestBean>();//提交订单的数据
        try {
            if (validList != null && validList.size() > 0) {

                for (int i = 0; i < validList.size(); i++) {
                    OrderShopRequestBean orderShopRequestBean = new OrderShopRequestBean();

                    ArrayList<OrderDetailsItem> orderDetailsItems = validList.get(i).getItem();
                    //每个订单的对应 店铺信息
                    OrderDetailsConfirmShopInfo odsi = validList.get(i).getShop_info();

                    // A shop group with null shop info throws here, which the outer catch turns
                    // into a null result.
                    orderShopRequestBean.setShop_id(odsi.getId());
                    orderShopRequestBean.setCn_name(odsi.getCn_name());
                    try {
                        orderShopRequestBean.setTrack_id(map.get(odsi.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //留言信息
                    orderShopRequestBean.setMessage(productAdapter.getGroup(i).getShop_info().getLeverMessage());
                    //封装商品列表
                    ArrayList<OrderProductRequestBean> items = new ArrayList<OrderProductRequestBean>();

                    //每个订单中 封装 商品的列表
                    for (int j = 0; j < orderDetailsItems.size(); j++) {
                        OrderProductRequestBean orderProductRequestBean = new OrderProductRequestBean();

                        OrderDetailsItem odi = new OrderDetailsItem();
                        odi = orderDetailsItems.get(j);
                        orderProductRequestBean.setCount(odi.getCount());
                        orderProductRequestBean.setProduct_id(odi.getProduct_id());
                        orderProductRequestBean.setVersion(odi.getVersion());
                        orderProductRequestBean.setSku_id(odi.getSku_id());
                        orderProductRequestBean.setCurrentPrice(odi.getSales_price());
                        items.add(orderProductRequestBean);

                        couponListData.add(orderProductRequestBean);

                        try {
                            // A count that isn't numeric, such as "", is skipped for the total,
                            // but the item is still sent with that count.
                            payGoodsCount += Integer.parseInt(odi.getCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    orderShopRequestBean.setItems(items);
                    order_data.add(orderShopRequestBean);
                }

            } else {
                return order_data;
            }
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            return null;
        }
        return order_data;
    }

    /**
     * Shows the server's message in a dialog that can't be cancelled and has only a confirm
     * button. Confirming runs changePageStatus, so the follow-up depends on the payResponseStatus
     * saved by handPay.
     */
    public void noticeDialog(Activity activity, String msg) {
        tipDialog = new TipsDialog(getActivity());
        tipDialog.setMessage(msg);
        tipDialog.setTitle("提示");
        tipDialog.hideCancelBtn();
        tipDialog.dialog.setCancelable(false);
        tipDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                changePageStatus();
            }
        });
        tipDialog.show();
    }

    public ArrayList<PaymentType> getPayMethodList() {
        return payMethodList;
    }

    public void setPayMethodList(ArrayList<PaymentType> payMethodList) {
        this.payMethodList = payMethodList;
    }

    /**
     * Opens a full-width popup 10 px below the anchor. An empty BitmapDrawable background together
     * with outside-touchable and focusable lets a tap outside dismiss it.
     */
    public void showChoosePayMethodPop(View loctionView, final TextView pay_name) {

        final View view = View.inflate(getActivity(), R.layout.view_paymethod_modify, null);

        final RadioGroup rg_pay_pop = (RadioGroup) view.findViewById(R.id.rg_pay_pop);
        final RadioButton rb_payali_pop = (RadioButton) view.findViewById(R.id.rb_payali_pop);
        final RadioButton rb_paywechat_pop = (RadioButton) view.findViewById(R.id.rb_paywechat_pop);
        final RadioButton rb_paycard_pop = (RadioButton) view.findViewById(R.id.rb_paycard_pop);

        final PopupWindow payMethodChoosePop = new PopupWindow(getActivity());

        payMethodChoosePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payMethodChoosePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payMethodChoosePop.setContentView(view);
        payMethodChoosePop.setBackgroundDrawable(new BitmapDrawable());
        payMethodChoosePop.setOutsideTouchable(true);
        payMethodChoosePop.setFocusable(true);
        payMethodChoosePop.showAsDropDown(loctionView, 0, 10);
        Log.i("BBB", "getPayMethod() pop " + getPayMethod());
        // Unavailable options are hidden before the stored method is preselected.
        showWhichPayMethod(rb_payali_pop, rb_paywechat_pop, rb_paycard_pop);

        // The preselection happens before the listener is attached, so it neither saves the method
        // again nor dismisses the popup.
        if (StringUtil.isEquals(resources.getString(R.string.order_payWechat), getPayMethod())) {
            rg_pay_pop.check(R.id.rb_paywechat_pop);
        } else if (StringUtil.isEquals(resources.getString(R.string.order_payAli), getPayMethod())) {
            rg_pay_pop.check(R.id.rb_payali_pop);
        } else if (StringUtil.isEquals(resources.getString(R.string.order_payCard), getPayMethod())) {
            rg_pay_pop.check(R.id.rb_paycard_pop);
        }

        rg_pay_pop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                RadioButton rb = (RadioButton) view.findViewById(selectedId);
                pay_name.setText(rb.getText().toString());

                // Stores the button's tag, not its label. The tags must therefore hold the same
                // strings as the order_pay resources, because every other check compares
                // "pay_method" against those strings.
                setPayMethod(rb.getTag().toString());

                if (payMethodChoosePop != null) {
                    payMethodChoosePop.dismiss();
                }
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 根据提交订单网络请求情况
     */
    protected void changePageStatus() {
        // Status 4 or 5 redraws both lists and the bottom bar from the returned data. Statuses 6
        // to 8 resubmit at once with the returned buy data. Status 11 refreshes only when valid
        // shops came back. Status 12 opens the order list. Any other status does nothing.
        switch (payResponseStatus) {
            case 4:
            case 5:
                updateInvalidListView(getOrderPayInfo().getError_product_datas());
                updateValidListView(getOrderPayInfo().getBuy_data());
                setBuy_prduct(orderPayInfo.getBuy_data());
                ui.updatePayBottomView(getOrderPayInfo().getTotal_fee(), getOrderPayInfo().getError_product_datas()
                        , getOrderPayInfo().getBuy_data());

                break;
            case 6:
            case 7:
            case 8:
                // goPay runs its address and pay-method checks again and rebuilds the request from
                // the server's buy data, not from the list on screen.
                goPay(getOrderPayInfo().getBuy_data());
                break;
            case 11:

                if (orderPayInfo.getBuy_data() != null && orderPayInfo.getBuy_data().size() > 0) {
                    setBuy_prduct(orderPayInfo.getBuy_data());
                    ui.updatePayBottomView(orderPayInfo.getTotal_fee(), orderPayInfo.getError_product_datas(),
                            orderPayInfo.getBuy_data());

                    updateValidListView(orderPayInfo.getBuy_data());
                }

                break;
            case 12://返回订单列表
                startActivity(OrderListActivity.class, true, null);
                break;
            default:
                break;
        }
    }

    /*—————————————————————————————————————跳转到地址管理——————————————————————————————————————————————————*/

    public void goAddressPage(View view) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The visibility of the address view shows whether an address is displayed. When it is
        // visible, the current address id is passed and the address list opens; otherwise the
        // add-address page opens with no id.
        if (view.isShown()) {
            if (address != null) {
                // A null id is sent as an empty string rather than being left out.
                bundle.putString("address_id", (address.getId() == null ? "" : ("" + address.getId())));
            }
        }

        bundle.putInt("pageProperty", 1);//跳转属性：1表示支付页面去添加地址，（是从哪里跳转）

        bundle.putInt(FORMORDERCOMMITTOADDDRESSADD, GO_ADDADDRESS_CODE);

        if (view.isShown()) {
            //跳转到地址列表
            intent.setClass(getActivity(), AddressListActivity.class);
        } else {
            //跳转到添加地址页面
            intent.setClass(getActivity(), AddressActivity.class);
        }

        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 0);
    }

    /************************* 支付业务逻辑 ***********************************************/
    /**
     * 设置支付方式
     *
     * @param payMethod
     */
    public void setPayMethod(String payMethod) {
        // The choice is kept in shared preferences rather than a field, so it survives into later
        // screens and later orders. getPayMethod returns "" when nothing is stored.
        SettingUtils.setEditor(getActivity(), "pay_method", payMethod);
    }

    /**
     * 获取支付方式
     *
     * @return
     */
    public String getPayMethod() {
        return SettingUtils.getSharedPreferences(getActivity(), "pay_method", "");
    }


    /**
     * 支付逻辑
     */
    public void goPay(ArrayList<OrderDetailsBuyData> validList) {

        // Checks run in this order, and only the first failure shows a toast. The stored method is
        // trimmed, so a value of only spaces counts as unset.
        if (address == null) {
            ToastUtils.showShort(getActivity(), "收货地址不能为空！");
        } else if (StringUtil.isEmptyString(address.getCustomerName())) {
            ToastUtils.showShort(getActivity(), "请输入收货人！");
        } else if (StringUtil.isEmptyString(address.getCustomerPhoneNumber())) {
            ToastUtils.showShort(getActivity(), "请输入收货人电话！");
        } else if (StringUtil.isEmptyString(address.getDetailedAddress())) {
            ToastUtils.showShort(getActivity(), "请输入收货地址！");
        } else if (StringUtil.isEmptyString(SettingUtils.getSharedPreferences(getActivity(), "pay_method", "").trim())) {
            ToastUtils.showShort(getActivity(), "请选择支付方式！");
        } else {
            ReqAdressParam addressParam = new ReqAdressParam();
            addressParam.setArea_id(address.getAreaId());
            addressParam.setName(address.getCustomerName());
            addressParam.setMobilephone(address.getCustomerPhoneNumber());
            addressParam.setStreet(address.getDetailedAddress());
            // city_list gets province, city and district, in that order.
            addressParam.getCity_list().add(address.getProvince());
            addressParam.getCity_list().add(address.getCity());
            addressParam.getCity_list().add(address.getDistrict());

            // Building the shop list here also sets payGoodsCount, which handPay later subtracts
            // from the cart badge.
            ArrayList<OrderShopRequestBean> orderListData = getOrderListData(validList);
            if (orderListData == null) {
                ToastUtils.showShort(getActivity(), "订单提交失败");
                return;
            }
            execute("https://wxapi.shop.example/api.php", Param.generateGoPayParams(coupon_list, statics_id, SettingUtils
                            .getSharedPreferences(getActivity(), "pay_method", "").trim(),
                    addressParam, orderListData, isFromGoodsCart), OrderResponseForPayBean.class);
        }
    }

    /**
     * 提交支付的处理
     *
     * @param orderResponseForPayBean
     */
    @SuppressWarnings("ResourceType")
    public void handPay(OrderResponseForPayBean orderResponseForPayBean) {

        // Status and data are saved before branching, so that changePageStatus can act on them
        // after the notice dialog is confirmed.
        payResponseStatus = orderResponseForPayBean.getStatus();
        OrderResponsePayInfoBean orderPayInfoData = orderResponseForPayBean.getData();
        setOrderPayInfo(orderPayInfoData);
        // Status 0 means the order was placed. Status 1 or 2 is handed to AbnormalState. Any other
        // status shows the server's info text in the notice dialog.
        if (payResponseStatus == 0) {
            if (orderPayInfo != null) {
                ArrayList<OrderResponseOrderInfoBean> orderResponseOrderInfoList = orderPayInfoData.getOrder_sn_array();
                if (orderResponseOrderInfoList == null || orderResponseOrderInfoList.size() == 0) {
                    ToastUtils.showShort(getActivity(), "下单失败");
                } else {
                    //当订单提交之后，需要将购物车中商品数量减少，
                    if (isFromGoodsCart) {
                        // Subtracts the total counted by the getOrderListData call made in goPay.
                        subtractGoodCardNumber(payGoodsCount);
                    }

                    setOrderResponseOrderInfoList(orderResponseOrderInfoList);

                    List<Order> entitys = new ArrayList<Order>();
                    //登录用户不保存数据库
                    if (!AccountUtils.isAuthenticated(getActivity())) {
                        //未登录用户保存数据库
                        for (OrderResponseOrderInfoBean orderSnInfo : orderResponseOrderInfoList) {
                            Order order = new Order();
                            order.setOrder_sn(orderSnInfo.getOrder_sn());
                            order.setVerify_key(orderSnInfo.getVerify_key());
                            entitys.add(order);
                        }
                        getDBUtils().insertOrders(entitys);

                        //从购物车进入订单的逻辑
                        if (isFromGoodsCart) {
                            Product dbProduct = new Product();
                            for (OrderRequest product : orderRequestList) {
                                dbProduct.setProduct_id(product.getProduct_id());
                                dbProduct.setProduct_sku_id(product.getSku_id());
                                dbProduct.setVersion(product.getVersion());
                                getDBUtils().deleteShoppingCart(dbProduct);
                            }
                        }
                    }

                    if (isFromGoodsCart && getActivity() != null) {
                        // Result code 1 tells the calling cart page that the order went through.
                        getActivity().setResult(1);
                    }

                    // A zero-amount order skips the payment SDK. The synthetic success status it
                    // builds takes handPayStatus straight to the pay success page.
                    if (orderPayInfoData.isNopay()) {//如果为零元订单 直接计算为支付成功
                        PayStatus payStatus = new PayStatus();
                        payStatus.setMsg("支付成功");
                        payStatus.setSuccess(true);
                        handPayStatus(payStatus);
                    } else {
                        List<OrderResponsePayInfosBean> paylist = orderPayInfoData.getPay_info();
                        if (paylist == null || paylist.size() == 0) {
                            ToastUtils.showShort(getActivity(), "此商品不支持当前的支付方式，请选择其他支付方式");
                            return;
                        }

                        // The first pay_info entry whose type equals the stored method is sent to
                        // PayUtil, with this presenter as the callback. If no entry matches, the
                        // method returns with no message.
                        for (OrderResponsePayInfosBean paybean : paylist) {
                            DebugLog.d("paybean.getOrder_info   " + paybean.getOrder_info());
                            DebugLog.d("paybean.getPay_type    " + paybean.getPay_type());
                            if (SettingUtils.getSharedPreferences(getActivity(), "pay_method", "").trim().equals(paybean.getPay_type())) {
                                PayUtil.pay(getActivity(), this, new PayOrder(paybean.getPay_type(), paybean.getOrder_info()));
                                return;
                            }
                        }
                    }
                }
            } else {
                ToastUtils.showShort(getActivity(), "订单提交失败");
            }

        } else if (payResponseStatus == 1 || payResponseStatus == 2) {
            new AbnormalState(getActivity(), payResponseStatus, false, false);
        } else {
            noticeDialog(getActivity(), orderResponseForPayBean.getInfo());
        }
    }

    /**
     * 订单提交成功后，减掉购物车数字
     *
     * @param count 本次提交的商品数量
     */
    private void subtractGoodCardNumber(int count) {
        // Clamped at zero. For example, a stored count of 5 minus 7 submitted items gives -2,
        // which is saved as 0.
        long productCount = SettingUtils.getSharedPreferences(CalravoApplication.getContext(), "goodscartNum", 0L);
        productCount -= count;
        if (productCount < 0) {
            productCount = 0;
        }
        SettingUtils.setEditor(CalravoApplication.getContext(), "goodscartNum", productCount);
    }

    public OrderResponsePayInfoBean getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(OrderResponsePayInfoBean orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    public ArrayList<OrderResponseOrderInfoBean> getOrderResponseOrderInfoList() {
        return orderOrderInfoList;
    }

    public void setOrderResponseOrderInfoList(ArrayList<OrderResponseOrderInfoBean> orderResponseOrderInfoList) {
        this.orderOrderInfoList = orderResponseOrderInfoList;
    }

    public ProductAdapter getProductAdapter() {
        return productAdapter;
    }

    public void setProductAdapter(ProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }

    public CustomerAddress getAddress() {
        return address;
    }

    public void setAddress(CustomerAddress address) {
        this.address = address;
        // The address must not be null. Its area id is used by the next getData call, not by the
        // current one.
        addressAreaId = address.getAreaId();
    }

    @Override
    public void onResponse(Object response) {
        // The progress dialog is dismissed first. The response type then shows which request
        // finished: a Model is the confirm data and also clears requstFalg, and an
        // OrderResponseForPayBean is the submission result.
        dismissProgressDialog();
        if (response instanceof Model) {
            requstFalg = 0;
            ui.setOrderInfo((Model) response);
        } else if (response instanceof OrderResponseForPayBean) {
            handPay((OrderResponseForPayBean) response);
        }
    }

    @Override
    public void onErrorResponse(NetWorkError error) {
        dismissProgressDialog();
        // Only a failed initial load uses the empty view with its refresh button; any other failed
        // request only shows a toast.
        if (requstFalg == 1) {
            ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), mEmptyView), error);
        } else {
            ToastUtils.showShort(getActivity(), "发生异常");
        }
    }

    @Override
    public void handPayStatus(PayStatus payStatus) {
        // On failure, a single order opens its details page with its order number and verify key,
        // and several orders open the order list. When no order list was saved, the page stays
        // where it is. On success the pay success page opens, whatever the number of orders.
        if (!payStatus.isSuccess()) {
            if (getOrderResponseOrderInfoList() != null) {
                if (getOrderResponseOrderInfoList().size() == 1) {
                    //从支付页面跳转到订单详情页面
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", getOrderResponseOrderInfoList().get(0).getOrder_sn());
                    bundle.putString("verify_key", getOrderResponseOrderInfoList().get(0).getVerify_key());
                    startActivity(OrderDetailsActivity.class, true, bundle);
                } else {
                    //从支付页面跳转到订单列表页面
                    startActivity(OrderListActivity.class, true, null);
                }
            }

        } else {
            startActivity(PaySuccessActivity.class, true, null);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        // The base handling runs first, then the confirm data is requested again, which sets
        // requstFalg back to 1.
        super.onRefreshButtonClick(v);
        getData();
    }

}
