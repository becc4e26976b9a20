/*
 * Drives the shop category page. It reads shop_id from the arguments, posts a shop_category
 * request for it, and hands the reply's groups to the listener to display. From there it starts
 * one of two screens, both given the same shop_id: a product list of a given kind, or a group's
 * category tabs. initWithArguments and then initData must run before loading or opening anything.
 * Otherwise shopId is still null in the request and in the intents.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;
import com.calravo.purchase.microshop.storenew.activity.InspectionProductListActivity;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryItemListener;

import java.net.URLEncoder;

/**
 * A shop's category page (argument shop_id): loads its category groups; opens a product list or a
 * group's category tabs.
 */
public class ShopCategoryPresenter extends BasicPresenter<ShopCategoryItemListener> {

    private final ShopCategoryItemListener listener;
    /**
     * Starts as an empty Bundle, so initData without initWithArguments yields a null id instead of
     * failing.
     */
    private Bundle arguments = new Bundle();
    private String shopId;

    public ShopCategoryPresenter(boolean isFragment, ShopCategoryItemListener listener) {
        super(isFragment);
        this.listener = listener;
    }

    public void initWithArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void initData() {
        shopId = arguments.getString("shop_id");
    }

    public void loadCategories() {
        // The API takes a single form field, data, which holds this JSON URL-encoded as UTF-8.
        JSONObject data = new JSONObject();
        data.put("method", "shop_category");
        data.put("shop_id", shopId);
        String body;
        try {
            body = "data=" + URLEncoder.encode(data.toJSONString(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8. This branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        // The success reply and the error reply both dismiss this dialog.
        showProgressDialog();
        NetWork.netWork().post("https://api.shop.example/api.php").withBody(body)
                .withTargetClass(ShopCategoryActivityResponse.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<ShopCategoryActivityResponse>() {
                    @Override
                    public void onResponse(ShopCategoryActivityResponse response) {
                        dismissProgressDialog();
                        // Only status 0 counts as success; any other status just closes the dialog
                        // and shows nothing. The categories are shown only while getUi() still
                        // returns a UI.
                        if (response.getStatus() == 0 && getUi() != null) {
                            listener.showCategories(response.getData());
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        dismissProgressDialog();
                        // Network failures go to the basic error handler bound to the current
                        // activity.
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(getActivity()), error);
                    }
                }).execute();
    }

    /** The shop's product list of that kind (a StoreConstants.TYPE code). */
    public void openProductList(String title, int code) {
        // The extras use the keys ShopInfoPresenter.initWithIntent reads: shop_id, type (a
        // StoreConstants.TYPE code) and title.
        Intent intent = new Intent(getActivity(), InspectionProductListActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("type", code);
        intent.putExtra("title", title);
        getActivity().startActivity(intent);
    }

    /** A category group's tabs (bundle: shopCategories, shopCategoryGroup, categoryPosition, level). */
    public void openCategory(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ShopCategoryWithFilterActivity.class);
        // shop_id is put after the caller's bundle, so any shop_id already in that bundle is
        // replaced by this presenter's value.
        intent.putExtras(bundle);
        intent.putExtra("shop_id", shopId);
        getActivity().startActivity(intent);
    }
}
