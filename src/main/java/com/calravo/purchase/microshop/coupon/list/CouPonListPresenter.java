/*
 * Loads the user's full coupon list page by page, appending each page to mCoupons, which
 * CouponListAdapter shares. Scrolling near the end calls onBackWardPositionVisible, which requests
 * the next page while hasNext holds and no request is pending. onRefresh asks for page 1 and
 * replaces the list when it arrives.
 */
package com.calravo.purchase.microshop.coupon.list;

import com.calravo.core.exception.NetWorkError;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.CouponResponse;
import com.calravo.purchase.app.presenter.BasicNetworkPresenter;
import com.calravo.purchase.microshop.params.Param;

import java.util.ArrayList;

/**
 * 
 * 优惠券列表
 * 
 */
public class CouPonListPresenter extends BasicNetworkPresenter<CouponListUI, CouponResponse> {

    private CouponListAdapter mCouponAdapter;
    private boolean isLoading = false;
    private boolean hasNext = true;
    /**
     * Set by onRefresh and cleared only by a successful reply, so after a failed refresh the next
     * request of either kind again asks for page 1.
     */
    private boolean isRefresh = false;
    /** The last page loaded, 0 before the first. */
    private int page = 0;
    private ArrayList<Coupon> mCoupons = new ArrayList<Coupon>();

    public CouPonListPresenter() {
        super(true);
    }

    public void requestCouponAllList() {
        // The dialog shows only while nothing is loaded yet; later loads show none.
        if(mCoupons.size() == 0) {
            showProgressDialog();
        }
        isLoading = true;
        // The page goes as its own form field; a refresh starts again at page 1.
        execute("http://api.example/api.php", Param.couponRequestParams("coupon_list", "0", null) + "&page=" + (isRefresh ? 1 : page + 1), CouponResponse.class);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    public void onSuccess(CouponResponse response) {
        dismissProgressDialog();
        isLoading = false;
        getUi().onRefreshComplete();
        if (response != null && response.getData() != null) {
            CouponResponse.Data data = response.getData();
            hasNext = data.hasNext();
            // Resetting page to 0 before the increment leaves it at 1 after a refresh; otherwise,
            // e.g., with page 2 loaded, page 3 is requested and page becomes 3 here.
            if (isRefresh) {
                mCoupons.clear();
                isRefresh = false;
                page = 0;
            }
            page++;
            if (data.getCoupon_list() != null) {
                mCoupons.addAll(data.getCoupon_list());
            }
            if (mCoupons.size() == 0) {
                if (mCouponAdapter != null) {
                    mCouponAdapter.notifyDataSetChanged();
                }
                getUi().showNOCoupon();
            } else {
                if (mCouponAdapter == null) {
                    mCouponAdapter = new CouponListAdapter(getActivity(), mCoupons);
                    getUi().setAdapter(mCouponAdapter);
                } else {
                    // This call goes through CouponListAdapter's own notifyDataSetChanged, which
                    // also recomputes where the tips row goes.
                    mCouponAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        isLoading = false;
        getUi().onRefreshComplete();
        if(mCoupons.size() == 0) {
        	getUi().showNOCoupon();
        }
    }

    public void onBackWardPositionVisible() {
        // isLoading stops repeated scroll events from firing overlapping page requests.
        if(hasNext&&!isLoading) {
            requestCouponAllList();
        }
        
    }

    public void onRefresh() {
        isRefresh=true;
    	requestCouponAllList();
    }
}
