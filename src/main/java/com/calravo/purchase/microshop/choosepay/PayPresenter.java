/*
 * Sends a payment order request and passes the parsed response to the pay UI. goPay calls
 * requestPre, posts the body to the URL and parses the reply with fastjson into
 * OrderResponseForPayBean. requestAfter is called on success and on error, so the UI can end its
 * loading state on both paths.
 */
package com.calravo.purchase.microshop.choosepay;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;

public class PayPresenter extends BaseMicroPresenter<PayUI> {

    private PayUI ui;

    public PayPresenter(boolean isFragment, PayUI ui) {
        super(isFragment);
        this.ui = ui;
    }

    /**
     * params[0] is the URL and params[1] the request body. Fewer than two arguments throw
     * ArrayIndexOutOfBoundsException before any request is sent.
     */
    public void goPay(String... params) {
        ui.requestPre();
        NetWork.netWork().post(params[0]).withBody(params[1])
                .withTargetClass(OrderResponseForPayBean.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<OrderResponseForPayBean>() {

                    @Override
                    public void onResponse(OrderResponseForPayBean response) {
                        getUi().requestAfter();
                        // Only a successful response is handed to the UI; the error path passes
                        // nothing.
                        getUi().setOrderResponseForPayBean(response);
                    }
                }).withErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                ui.requestAfter();
            }
        }).execute();
    }
}
