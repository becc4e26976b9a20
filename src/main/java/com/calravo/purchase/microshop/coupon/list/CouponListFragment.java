/*
 * Hosts the paged coupon list in a pull-to-refresh list and implements CouponListUI for its
 * CouPonListPresenter. onViewCreated wires the views and listeners before onActivityCreated issues
 * the first page request, so listView exists when the presenter later calls setAdapter. A pull
 * from the top calls the presenter's onRefresh. Reaching the configured backward position calls
 * onBackWardPositionVisible, which the presenter turns into a next-page load.
 */
package com.calravo.purchase.microshop.coupon.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.R;

/**
 * 优惠券列表页面
 * 
 */
public class CouponListFragment extends BaseCoreMVPFragment<CouPonListPresenter, CouponListUI> implements
        CouponListUI,PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnBackWardPositionVisibleListener  {

    private TextView iv_noCoupon;
    private PullToRefreshListView prlv_couponlist;
    private ListView listView;
    @Override
    protected CouPonListPresenter createPresenter() {
        return new CouPonListPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
 @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_all_list, container, false);
    }

    @Override
    protected CouponListUI getUi() {
        // The fragment itself is the view the presenter drives.
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().requestCouponAllList();
    }

    private void init() {
        prlv_couponlist = (PullToRefreshListView) mViewFinder.find(R.id.prlv_couponlist);
        iv_noCoupon = (TextView) mViewFinder.find(R.id.iv_noCoupon);
        // Only pull-down is enabled; more pages come from the backward-position listener set
        // below, not from a pull at the end.
        prlv_couponlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = prlv_couponlist.getRefreshableView();
        prlv_couponlist.setOnRefreshListener(this);
        prlv_couponlist.setBackWardPosition(4);
        prlv_couponlist.setOnBackWardPositionVisibleListener(this);
    }

    @Override
    public void showNOCoupon() {
        show(iv_noCoupon);
    }

    @Override
    public void setAdapter(CouponListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefreshComplete() {
        // The presenter calls this after every reply, success or failure, so the pull indicator
        // stops in either case.
        prlv_couponlist.onRefreshComplete();
    }

    @Override
    public void onBackWardPositionVisible() {
        getPresenter().onBackWardPositionVisible();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getPresenter().onRefresh();
        
    }
}
