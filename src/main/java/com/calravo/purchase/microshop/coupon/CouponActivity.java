/*
 * Lists the coupons usable for the products in the "order_data" extra. The "coupon_sn" extra is
 * passed to CouPonPresenter, which builds the adapter and tracks which row is selected. Confirming
 * returns RESULT_OK in every case. The coupon's sn and face value are added only when a coupon is
 * selected, so an Intent without coupon_sn means no coupon.
 */
package com.calravo.purchase.microshop.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Coupon;

import java.util.ArrayList;

/**
 * Coupon choice at checkout: the coupons for the order's products ("order_data"), the current one
 * ("coupon_sn") on top; the choice (or none) is the result coupon_sn and face_value.
 */
public class CouponActivity extends BaseMVPActivity<CouPonPresenter, CouponUI> implements CouponUI {

    private ListView listView;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_coupon;
    }

    @Override
    protected CouPonPresenter createPresenter() {
        return new CouPonPresenter();
    }

    @Override
    protected CouponUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        listView = (ListView) mViewFinder.find(R.id.micro_coupon_list);
        topBarView.setTopBarTitle("选择优惠券");
    }

    @Override
    protected void setViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps go to the presenter, which keeps track of the selected coupon read at
                // confirm time.
                getPresenter().onItemClick(parent, view, position, id);
            }
        });
        mViewFinder.find(R.id.micro_coupon_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coupon coupon = getPresenter().getSeletedCoupon();
                Intent data = new Intent();
                // With no coupon selected, the result Intent has no extras. The caller must treat
                // a missing coupon_sn as "no coupon", not as a cancel.
                if (coupon != null) {
                    data.putExtra("coupon_sn", coupon.getCoupon_sn()).putExtra("face_value", coupon.getFace_value());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void process() {
        // Asks for the coupon list once the views are ready. The presenter then calls setAdapter,
        // or showNOCoupon when there are none.
        getPresenter().requestCouponList();
    }

    @Override
    public void showNOCoupon() {
        mViewFinder.find(R.id.micro_coupon_none).setVisibility(View.VISIBLE);
    }

    @Override
    public String getCouponSn() {
        // Returns null when the caller passed no current coupon.
        return getIntent().getStringExtra("coupon_sn");
    }

    @Override
    public ArrayList<Object> getOrderListData() {
        // Copies the extra into a fresh list of Object. The extra must be present, because the
        // ArrayList copy constructor throws NullPointerException on a null collection.
        return new ArrayList<Object>((ArrayList<?>) getIntent().getSerializableExtra("order_data"));
    }

    @Override
    public void setAdapter(CouponAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public ListView getListView() {
        return listView;
    }
}
