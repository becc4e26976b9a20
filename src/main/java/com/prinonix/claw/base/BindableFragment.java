/*
 * Binds the fragment's root view into mBinding before the parent's onFragmentCreateStart runs, and
 * leaves initView empty for subclasses.
 */
package com.prinonix.claw.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * <p>
 * 可自定义DataBinding
 * </p>
 **/
public abstract class BindableFragment<B extends ViewDataBinding> extends BaseFragment {
    
    protected B mBinding;

    @Override
    protected void onFragmentCreateStart() {
        mBinding = DataBindingUtil.bind(getRootView());
        super.onFragmentCreateStart();
    }

    @Override
    protected void initView(View parentView) {

    }
}
