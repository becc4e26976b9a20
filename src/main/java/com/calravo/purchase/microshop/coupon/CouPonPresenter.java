/*
 * Loads the coupons usable for the current order and lets the user select at most one of them.
 * requestCouponList sends the UI's order data. onSuccess marks the coupon whose sn the UI already
 * holds, moves it to the top of couponList, and redraws through a lazily created CouponAdapter
 * that shares that list. onItemClick then toggles selection in the same list, and getSeletedCoupon
 * returns the current choice.
 */
package com.calravo.purchase.microshop.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calravo.core.exception.NetWorkError;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.CouponResponse;
import com.calravo.purchase.app.presenter.BasicNetworkPresenter;
import com.calravo.purchase.microshop.params.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 优惠券列表
 * 
 */
public class CouPonPresenter extends BasicNetworkPresenter<CouponUI, CouponResponse> {

    /**
     * Created once, on the first non-empty result, and bound to couponList itself, so couponList
     * must be changed in place and never replaced.
     */
    private CouponAdapter mCouponAdapter;
    private Coupon seletedCoupon;
    private List<Coupon> couponList = new ArrayList<Coupon>();

    public CouPonPresenter() {
        super(true);
    }

    public void requestCouponList() {
        showProgressDialog();
        execute("http://api.example/api.php",
                Param.couponRequestParams("get_order_coupon_list", "0", getUi().getOrderListData()),
                CouponResponse.class);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    public void onSuccess(CouponResponse response) {
        dismissProgressDialog();
        // A null response, data or list leaves the previous rows and selection untouched.
        if (response != null && response.getData() != null && response.getData().getCoupon_list() != null) {
            ArrayList<Coupon> coupon_list = response.getData().getCoupon_list();
            handleSelectedCoupon(coupon_list);
            couponList.clear();
            couponList.addAll(coupon_list);
            // The adapter is notified before the empty view is shown, so rows from an earlier load
            // disappear.
            if(couponList.size() == 0) {
                if (mCouponAdapter != null) {
                    mCouponAdapter.notifyDataSetChanged();
                }
            	getUi().showNOCoupon();
            } else {
            	// remove then add(0) puts the preselected coupon first; e.g. [A, B, C] with B
            	// preselected becomes [B, A, C].
            	if (seletedCoupon != null) {
                    couponList.remove(seletedCoupon);
                    couponList.add(0, seletedCoupon);
                }
                if (mCouponAdapter == null) {
                    mCouponAdapter = new CouponAdapter(getActivity(), couponList);
                    getUi().setAdapter(mCouponAdapter);
                } else {
                    mCouponAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears the old selection, then marks every coupon whose sn equals the UI's sn; with
     * duplicates the last match becomes seletedCoupon, and an empty sn marks none.
     */
    private void handleSelectedCoupon(ArrayList<Coupon> coupon_list) {
        String seletedCouponID = getUi().getCouponSn();
        seletedCoupon = null;
        for (Coupon coupon : coupon_list) {
            if (!TextUtils.isEmpty(seletedCouponID) && seletedCouponID.equals(coupon.getCoupon_sn())) {
                coupon.setSeleted(true);
                seletedCoupon = coupon;
            }
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        // An already loaded list stays on screen; the empty state appears only when nothing was
        // loaded.
        if(couponList.size() == 0) {
        	getUi().showNOCoupon();
        }
    }

    public Coupon getSeletedCoupon() {
        return seletedCoupon;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes couponList directly because CouponAdapter maps rows one to one.
        Coupon clickCoupon = couponList.get(position);
        if (TextUtils.isEmpty(clickCoupon.getMessage())) {
            int size = couponList.size();
            // Toggles the clicked coupon and clears all others, so at most one stays selected and
            // clicking the selected one deselects it.
            for (int i = 0; i < size; i++) {
                Coupon coupon = couponList.get(i);
                if (i == position) {
                    coupon.setSeleted(!coupon.isSeleted());
                } else {
                    coupon.setSeleted(false);
                }
            }
            // 不选择优惠券状态
            if (clickCoupon.isSeleted()) {
                seletedCoupon = clickCoupon;
            } else {
                seletedCoupon = null;
            }
            mCouponAdapter.notifyDataSetChanged();
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), clickCoupon.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }
}
