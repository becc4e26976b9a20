/*
 * Activity screen that inflates its layout through the binding base class, accepts any launch
 * bundle without checks and only sets a fixed toolbar title; setViewData does nothing.
 */
package com.prinonix.claw.pay;

import android.os.Bundle;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableActivity;
import com.prinonix.claw.databinding.SelectPayWayActivityLayoutBinding;

public class SelectPayWayActivity extends BindableActivity<SelectPayWayActivityLayoutBinding> {


    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.select_pay_way_activity_layout;
    }

    @Override
    protected void setViewData(Bundle bundle) {

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("娃娃币充值");
    }
}
