/*
 * Switches the order screen between a signed-in and a guest layout. `onResume()` compares the
 * sign-in state with the one last seen and rebuilds only on the first resume or after a change.
 * Signed in, a tab strip drives a pager of order tabs and any guest fragment is removed. As a
 * guest, a single list fragment of type 5 is added to its own container. Results from the pay,
 * review and detail screens post a refresh event on the default EventBus.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.microshop.adapter.OrderListViewPagerAdapter;

import de.greenrobot.event.EventBus;

/**
 * My orders: signed in, the order tabs (all, to pay, to ship, to receive, to review); as a guest,
 * the orders kept on this device. Each resume checks which applies; an order paid, reviewed or
 * changed in its detail makes the lists load again.
 */
public class OrderListActivity extends BaseMVPActivity {

    /**
     * A `Boolean` so that null can mean no resume has run yet, which forces the first setup.
     */
    private Boolean signedIn;

    @Override
    protected int setContentView() {
        return R.layout.orders_activity_order_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseUI getUi() {
        return null;
    }

    @Override
    protected void initViews() {
        topBarView.setTopBarTitle("我的订单");
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean now = AccountUtils.isAuthenticated(this);
        // Same state as at the last resume: views and fragments are left as they are. Signing in
        // or out on another screen makes the states differ and falls through.
        if (signedIn != null && signedIn == now) {
            return;
        }
        signedIn = now;
        View tabsPage = mViewFinder.find(R.id.orders_tabs_page);
        if (now) {
            ViewPager pager = (ViewPager) mViewFinder.find(R.id.orders_pager);
            // The pager adapter is set only once, so coming back to signed-in reuses the existing
            // tabs.
            if (pager.getAdapter() == null) {
                pager.setAdapter(new OrderListViewPagerAdapter(getSupportFragmentManager()));
                ((PagerSlidingTabStrip) mViewFinder.find(R.id.orders_tabs)).setViewPager(pager);
            }
            // Removes the guest fragment after a sign-in so its list does not stay behind the
            // tabs.
            if (getSupportFragmentManager().findFragmentById(R.id.orders_guest) != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.orders_guest)).commit();
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.orders_guest) == null) {
            // Type 5 is handed over through `onComeIn` before the add transaction, so the fragment
            // already holds it when it is created.
            OrderListPagerFragment guest = new OrderListPagerFragment();
            Bundle args = new Bundle();
            args.putInt("type", 5);
            guest.onComeIn(args);
            getSupportFragmentManager().beginTransaction().add(R.id.orders_guest, guest).commit();
        }
        tabsPage.setVisibility(now ? View.VISIBLE : View.GONE);
        mViewFinder.find(R.id.orders_guest).setVisibility(now ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event is posted whatever the result code, so returning from any of these three
        // screens, even cancelled, reloads the lists.
        if (requestCode == OrderListPagerPresenter.PAY_REQUEST || requestCode == OrderListPagerPresenter.COMMENT_REQUEST
                || requestCode == OrderListPagerPresenter.ORDER_DETAIL_REQUEST) {
            EventBus.getDefault().post(OrderListRefreshEvent.REFRESH_ORDER_LIST);
        }
    }
}
