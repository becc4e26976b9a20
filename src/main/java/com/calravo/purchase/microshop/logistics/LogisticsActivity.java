/*
 * Shows the shipping details of one order, identified by the order_sn intent extra. process starts
 * the request through the presenter, and requestPre and requestAfter switch the shared EmptyView
 * between loading and content. setModel either shows the empty state or fills in the carrier name,
 * the waybill number and two lists: the order's products and the trace entries.
 */
package com.calravo.purchase.microshop.logistics;

import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.microshop.adapter.LogisticsInfoAdapter;
import com.calravo.purchase.microshop.adapter.LogisticsProductsAdapter;
import com.calravo.purchase.microshop.bean.LogisticsBean;
import com.calravo.purchase.microshop.params.Param;

/**
 * An order's parcel (extra order_sn): the carrier and number, the order's products and the
 * parcel's steps, newest first.
 */
public class LogisticsActivity extends BaseMVPActivity<LogisticsPresenter, LogisticsUI> implements LogisticsUI {

    private EmptyView emptyView;

    @Override
    protected int setContentView() {
        return R.layout.orders_activity_logistics;
    }

    @Override
    protected LogisticsPresenter createPresenter() {
        return new LogisticsPresenter(false, this);
    }

    @Override
    protected LogisticsUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        topBarView.setTopBarTitle("查看物流");
        emptyView = (EmptyView) mViewFinder.find(R.id.orders_empty);
        // The presenter receives the same EmptyView that this activity toggles.
        getPresenter().setEmptyView(emptyView);
    }

    @Override
    protected void process() {
        requestData();
    }

    @Override
    public void requestData() {
        // If the extra is missing, the parameter builder receives a null order_sn and the request
        // is still sent.
        getPresenter().execute("https://api.shop.example/api.php",
                Param.logisticsDetailsRequestParams(getIntent().getStringExtra("order_sn")));
    }

    @Override
    public void requestPre() {
        emptyView.showLoading();
    }

    @Override
    public void requestAfter() {
        emptyView.showContent();
    }

    @Override
    public void setModel(LogisticsBean model) {
        // A non-zero status and a missing data block both end in the empty state; the early return
        // leaves the text and lists untouched.
        if (model.getStatus() != 0 || model.getData() == null) {
            emptyView.showEmpty();
            return;
        }
        LogisticsBean.Data data = model.getData();
        ((TextView) mViewFinder.find(R.id.orders_shipping_company)).setText("物流公司: " + data.getShipping_company());
        ((TextView) mViewFinder.find(R.id.orders_shipping_sn)).setText("运单编号: " + data.getShipping_sn());
        ((ListView) mViewFinder.find(R.id.orders_products)).setAdapter(new LogisticsProductsAdapter(this, data.getProduct_list()));
        ((ListView) mViewFinder.find(R.id.orders_traces)).setAdapter(new LogisticsInfoAdapter(this, data.getTrace_list()));
    }
}
