/*
 * Fetches order details with a POST and drives an OrderDetailUI around the request. requestPre
 * runs before sending; requestAfter runs on either outcome and is followed by setModel on success
 * or an empty-view error display on failure. The refresh button asks the UI to request again.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.view.View;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;

public class OrderDetailsPresenter extends BaseMicroPresenter<OrderDetailUI> {

    private OrderDetailUI ui;

    public OrderDetailsPresenter(boolean isFragment,OrderDetailUI ui) {
        super(isFragment);
        this.ui = ui;
    }

    /**
     * params[0] is the URL and params[1] the POST body; fewer than two entries throws, after
     * requestPre has already run.
     */
    public void execute(String... params) {

        ui.requestPre();
        NetWork.netWork().post(params[0]).withBody(params[1])
                .withTargetClass(OrderDetailsBean.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<OrderDetailsBean>() {
                    @Override
                    public void onResponse(OrderDetailsBean response) {

                        ui.requestAfter();
                        ui.setModel(response);
                    }


                }).withErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        ui.requestAfter();
                        // The error is shown through the inherited mEmptyView.
                        ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(),mEmptyView), error);
                    }
                }).execute();

    }

    /**
     * Runs the base refresh handling first, then asks the UI to request the data again through
     * requestFromData.
     */
    @Override
    public void onRefreshButtonClick(View v) {
        super.onRefreshButtonClick(v);
        getUi().requestFromData();
    }

}
