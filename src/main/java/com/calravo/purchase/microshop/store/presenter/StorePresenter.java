/*
 * Drives a shop page: it requests the shop's info and then its hot products page by page from one
 * API endpoint through the inherited execute, and hands results to the StoreUI. Both request kinds
 * share onSuccess, which forwards whatever shop info or product list the response carries.
 * requestShopInfo resets paging, and each later requestHotProductInfo fetches the current page
 * until page passes totalPage, which the first non-empty product response sets. Network failures
 * use the empty view until any product page has arrived, then a lighter handler.
 */
package com.calravo.purchase.microshop.store.presenter;

import android.os.Bundle;
import android.view.View;

import com.calravo.core.exception.BaseError;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.api.error.BasicAPIError;
import com.calravo.purchase.app.api.error.BasicAPIErrorHandler;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Data;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.ShopInfo;
import com.calravo.purchase.app.presenter.BasicNetworkPresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.view.LoadingProgressDialog;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.abnormalstate.CallBackAbnormal;
import com.calravo.purchase.microshop.util.QQCustomerServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <Pre>
 * 店铺页
 * </Pre>
 */
public class StorePresenter extends BasicNetworkPresenter<StorePresenter.StoreUI, Model> {
    private StoreUI ui;
    /**
     * Next page to request, starting at 1; onSuccess advances it after each non-empty product
     * page.
     */
    private int page = 1;
    //每页20条数据
    private static final int pageNum = 20;
    /**
     * Starts at 1 so the first product request always goes out; the server's total replaces it on
     * the first non-empty page.
     */
    private int totalPage = 1;
    private String shopId = "";
    /**
     * Set once any product page is delivered and never cleared by requestShopInfo, so later
     * network errors on this presenter skip the empty view.
     */
    private boolean hasDataReturn = false;       //判断是否有数据返回

    /**
     * Constructor
     *
     * @param isFragment 是否是fragment
     * @param ui         StoreUI
     */
    public StorePresenter(boolean isFragment, StoreUI ui) {
        super(isFragment);
        this.ui = ui;
        setLastPageText("没有更多宝贝了，去其它店铺逛逛:）");
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 获取商品列表数据,根据page判断是否已经加载完毕
     *
     * @return 是否发起了请求（还有未加载的页）
     */
    public boolean requestHotProductInfo() {
        // Once page has passed totalPage no request is made and the footer gets its final state;
        // the false return lets callers stop asking for more.
        if (page <= totalPage) {
            if (page == 1) {
                showFooterView(false, false);
            } else {
                showFooterView(true, false);
            }
            execute("https://api.shop.example/api.php", Params.shopHotProductRequestParams(shopId, page, pageNum), Model.class);
            return true;
        } else {
            showFooterView(false, true);
            return false;
        }
    }

    /**
     * 获取店铺信息
     */
    public void requestShopInfo() {
        //重置分页
        page = 1;
        totalPage = 1;
        execute("https://api.shop.example/api.php", Params.shopInfoRequestParams(shopId), Model.class);
    }

    @Override
    protected void onPreExecute() {
        //判断是否显示背景
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
        // Each request shows the inherited progress dialog and makes it cancellable with the back
        // key.
        showProgressDialog();
        LoadingProgressDialog dialog = getProgressDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
    }

    @Override
    public void onSuccess(Model response) {
        //关闭默认的ProgresssDialog
        dismissProgressDialog();

        // A null body or null data shows the empty view and leaves page unchanged, so the next
        // product call asks for the same page again.
        if (response == null || response.getData() == null) {
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
        } else if (response.isRequestSuccess()) {//可以根据这个做状态设置
            if (mEmptyView != null) {
                mEmptyView.showContent();
            }

            Data data = response.getData();
            if (data != null) {
                ShopInfo shopInfo = data.getShop();
                if (shopInfo != null) {
                    ui.onRequestSuccess(shopInfo);
                    // 往页面赋值
                }
                ArrayList<Product> list = data.getProduct_list();
                // Example: the first page reports page "1" and total_page "3", so page becomes 1
                // and then 2; after pages 2 and 3 arrive, page is 4 and requestHotProductInfo
                // stops. Both fields must be numeric strings or parseInt throws.
                if (list != null && list.size() != 0) {
                    //第一次请求要给page和totalpage赋值
                    if (1 == page) {
                        page = Integer.parseInt(data.getPage().trim());
                        totalPage = Integer.parseInt(data.getTotal_page().trim());
                    }
                    hasDataReturn = true;
                    ui.onRequestSuccess(list);
                    // 往页面赋值
                    page++;
                }
            }
        } else {
            // The server answered but flagged failure: status and info go to the API error
            // handler, and AbnormalState then handles the status, with the UI switching to its
            // empty-data view only for status 13.
            BasicAPIError apiError = new BasicAPIError(response.getStatus(), response.getInfo());
            ErrorHandlerExecutor.execute(new BasicAPIErrorHandler(), apiError);
            //处理异常状态
            int status = response.getStatus();
            if (getActivity() != null) {
                new AbnormalState(getActivity(), status, false, true, new CallBackAbnormal() {
                    @Override
                    public void handAbnormalStatus(String msg, int status) {
                        if (status == 13) {
                            ui.setEmptyDataView();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        //关闭默认的ProgresssDialog
        dismissProgressDialog();

        ui.onRequestFailed(error);
        showFooterView(false, false);
        // Before any product page has arrived the error is shown in the empty view; afterwards the
        // basic network handler is used and the loaded list stays visible.
        if (!hasDataReturn) {
            // handle the network error by executor(display RefreshView)
            ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), mEmptyView), error);
            hasDataReturn = false;
        } else {
            // handle the network error by executor(Toast hittips)
            ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(getActivity()), error);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        // Restarts from the shop info with paging reset; product pages still need
        // requestHotProductInfo.
        requestShopInfo();
    }

    /**
     * 联系卖家
     *
     * @param QQS QQ客服号列表
     */
    public void talkToSeller(ArrayList<String> QQS) {
        try {
            // Keys must match what QQCustomerServiceUtil.sendTalkMsg2QQ reads; any exception from
            // it is only logged.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("service_qqs", QQS);
            data.put("shop_id", shopId);
            data.put("description", "");
            QQCustomerServiceUtil.sendTalkMsg2QQ(data, getActivity());
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }
    }

    /**
     * 跳转到首页
     */
    public void goMainPage() {
        Bundle arguments = new Bundle();
        arguments.putString("template", "JKJ");
        TemplateUtils.startTemplate(getActivity(), -1, arguments);
        CalravoUtils.runActivityAnim(getActivity(), false);
    }

    /**
     * Callbacks the presenter drives: one onRequestSuccess overload per payload kind,
     * onRequestFailed for network errors, and setEmptyDataView for the status-13 case.
     */
    public interface StoreUI extends BaseUI {

        void onRequestFailed(BaseError error);

        void onRequestSuccess(ArrayList<Product> list);

        void onRequestSuccess(ShopInfo shopInfo);

        void setEmptyDataView();

    }
}
