/*
 * Takes the product id, version and tracking values from the launching intent, posts a
 * product-detail request, and keeps the parsed ProductDetail for the screen. A status of 0 stores
 * the result, shows the content and calls updateView on the UI. Any other status shows the empty
 * view's abnormal state and toasts the server's info. Network errors go to an
 * EmptyViewErrorHandler, and the refresh button repeats load.
 */
package com.calravo.purchase.microshop.productdetail;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.Constant;
import com.calravo.purchase.microshop.bean.response.ProductDetail;
import com.calravo.purchase.microshop.params.Param;

/**
 * Loads a product's detail (product_detail) and keeps it for the screen.
 */
public class ProductDetailPresenter extends BaseMicroPresenter<DetailUI> {

    private String productId;
    private String version;
    private int staticsId;
    private String trackId;
    /**
     * Null until a response with status 0 arrives; the activity checks for null before opening
     * other pages.
     */
    private ProductDetail detail;

    public ProductDetailPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void init(Intent intent) {
        productId = intent.getStringExtra("product_id");
        // The product_id extra wins; the query JSON is read only when product_id is absent.
        if (productId == null && intent.getStringExtra("query") != null) {
            // Opened by a template (a product in a list): the query names the product.
            productId = JSON.parseObject(intent.getStringExtra("query")).getString("id");
        }
        version = intent.getStringExtra("version");
        // Defaults to Constant.fromOtherPageId when the launcher gave no statics id.
        staticsId = intent.getIntExtra(Constant.STATICS_ID, Constant.fromOtherPageId);
        trackId = intent.getStringExtra("track_id");
        load();
    }

    public void load() {
        // mEmptyView stays null until the activity calls setEmptyView, so each use is guarded.
        if (mEmptyView != null) {
            mEmptyView.showLoading();
        }
        NetWork.netWork().post("https://api.shop.example/api.php")
                .withBody(Param.productDetailParams(staticsId, productId, version))
                .withListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ProductDetail result = DetailJsonParser.generation(response);
                        // A failed status leaves any earlier detail in place, so a failed reload
                        // keeps the old data.
                        if (result.getStatus() == 0) {
                            detail = result;
                            if (mEmptyView != null) {
                                mEmptyView.showContent();
                            }
                            getUi().updateView();
                        } else {
                            if (mEmptyView != null) {
                                mEmptyView.showAbnormalView();
                            }
                            ToastUtils.showShort(getActivity(), result.getInfo());
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), mEmptyView), error);
                    }
                }).execute();
    }

    @Override
    public void onRefreshButtonClick(android.view.View v) {
        // The base handling runs first, then the same request is sent again with the values read
        // in init.
        super.onRefreshButtonClick(v);
        load();
    }

    public ProductDetail getDetail() {
        return detail;
    }

    public int getStaticsId() {
        return staticsId;
    }

    public String getTrackId() {
        return trackId;
    }
}
