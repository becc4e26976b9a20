/*
 * Shows one order. `process()` sends the order-details request, built from the `order_sn` and
 * `verify_key` extras, through the presenter. `requestPre()` and `requestAfter()` switch the empty
 * view between loading and content, and `setModel()` fills the text views and product list from
 * the reply. A non-zero status or a missing data block shows the empty state instead.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.microshop.adapter.LogisticsProductsAdapter;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;
import com.calravo.purchase.microshop.params.Param;

/**
 * One order (extras order_sn, and verify_key for a guest's order): its state, address, shop and
 * products, fees, message, number and time.
 */
public class OrderDetailsActivity extends BaseMVPActivity<OrderDetailsPresenter, OrderDetailUI> implements OrderDetailUI {

    /**
     * Labels indexed by `order_current_status`. Index 0 is blank, and indexes 6 and 7 share the
     * same closed label.
     */
    private static final String[] STATES = {"", "待付款", "待发货", "卖家已发货", "交易成功-待评价", "交易成功-已评价", "交易关闭", "交易关闭"};

    private EmptyView emptyView;

    @Override
    protected int setContentView() {
        return R.layout.orders_activity_order_detail;
    }

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(false, this);
    }

    @Override
    protected OrderDetailUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        topBarView.setTopBarTitle("订单详情");
        emptyView = (EmptyView) mViewFinder.find(R.id.orders_empty);
        getPresenter().setEmptyView(emptyView);
    }

    @Override
    protected void process() {
        requestFromData();
    }

    @Override
    public void requestFromData() {
        // A missing `verify_key` extra is passed on as null; `getStringExtra` returns null for
        // absent keys.
        getPresenter().execute("https://api.shop.example/api.php", Param.orderDetailsRequestParams(
                getIntent().getStringExtra("order_sn"), getIntent().getStringExtra("verify_key")));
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
    public void setModel(OrderDetailsBean bean) {
        OrderDetailsBean.Data order = bean.getData();
        if (bean.getStatus() != 0 || order == null) {
            emptyView.showEmpty();
            return;
        }
        int state = order.getOrder_current_status();
        // A state outside 0 to 7, such as -1 or 8, shows an empty label instead of throwing.
        text(R.id.orders_detail_state, state >= 0 && state < STATES.length ? STATES[state] : "");
        // The address is optional; without one the address view keeps whatever text the layout
        // gave it.
        if (order.getAddress() != null) {
            text(R.id.orders_detail_address, order.getAddress().getName() + " " + order.getAddress().getMobilephone()
                    + "\n" + order.getAddress().getStreet());
        }
        text(R.id.orders_detail_shop, order.getShop_info().getCn_name());
        LogisticsProductsAdapter products = new LogisticsProductsAdapter(this, order.getProduct_list());
        // The adapter is given the shop id in addition to the products.
        products.setShopId(order.getShop_info().getId());
        ((ListView) mViewFinder.find(R.id.orders_products)).setAdapter(products);
        text(R.id.orders_detail_fees, "运费: ¥" + order.getShipping_fee() + "  实付: ¥" + order.getTotal_fee());
        // `create_time` is taken as seconds and scaled to the milliseconds `DateFormat` expects
        // (1500 becomes 1500000). The message line is added only when the message is non-null and
        // non-empty.
        text(R.id.orders_detail_info, "订单编号: " + order.getOrder_sn()
                + "\n下单时间: " + DateFormat.format("yyyy-MM-dd HH:mm", order.getCreate_time() * 1000)
                + (order.getMessage() == null || order.getMessage().isEmpty() ? "" : "\n留言: " + order.getMessage()));
    }

    private void text(int id, CharSequence text) {
        ((TextView) mViewFinder.find(id)).setText(text);
    }
}
