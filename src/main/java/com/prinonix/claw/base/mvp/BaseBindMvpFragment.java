package com.prinonix.claw.base.mvp;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * MVP fragment whose layout is data bound into mBinding before initData and initView run.
 */
public abstract class BaseBindMvpFragment<P extends BaseMvpPresenter, B extends ViewDataBinding> extends BaseMvpFragment<P> {

    protected B mBinding;

    @Override
    protected void onFragmentCreateStart() {
        mBinding = DataBindingUtil.bind(getRootView());
        super.onFragmentCreateStart();
    }
}
