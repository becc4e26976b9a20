/*
 * Sends one logistics request through the shared network client and reports its progress to a
 * LogisticsUI. requestPre runs before sending and requestAfter runs on either outcome. A response
 * then goes to setModel as the parsed bean, and an error goes to a handler built on the empty
 * view. A refresh click starts the cycle again by asking the UI to request data.
 */
package com.calravo.purchase.microshop.logistics;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.bean.LogisticsBean;

/**
 * The presenter to send the request.
 */
public class LogisticsPresenter extends BaseMicroPresenter<LogisticsUI> {

    private LogisticsUI ui;

    public LogisticsPresenter(boolean isFragment, LogisticsUI ui) {
        super(isFragment);
        this.ui = ui;
    }

    /**
     * Expects params[0] as the URL and params[1] as the request body; with fewer values it throws,
     * and requestPre has already run by then.
     */
    public void execute(String... params) {
        ui.requestPre();
        // The retry policy uses Volley's DefaultRetryPolicy arguments: a 30000 ms initial timeout,
        // two retries and a backoff multiplier of 1.
        NetWork.netWork().post(params[0]).withBody(params[1]).withTargetClass(LogisticsBean.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<LogisticsBean>() {
                    @Override
                    public void onResponse(LogisticsBean response) {
                        // requestAfter comes first in both callbacks, so loading ends before the
                        // result or the error is shown.
                        ui.requestAfter();
                        ui.setModel(response);
                    }
                })
                .withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        ui.requestAfter();
                        // getActivity and mEmptyView come from BaseMicroPresenter.
                        ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(),
                                mEmptyView), error);
                    }
                }).execute().setRetryPolicy(
                new DefaultRetryPolicy(30000, 2, 1.0f));
    }

    @Override
    public void onRefreshButtonClick(View v) {
        // super runs first; the UI, not this presenter, then decides how to issue the new request
        // through requestData.
        super.onRefreshButtonClick(v);
        ui.requestData();
    }
}
