/*
 * MVP activity that also data binds the content view built by its base class and exposes the
 * binding to subclasses as mBinding.
 */
package com.prinonix.claw.base.mvp;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

/**
 * MVP activity whose content layout is data bound into mBinding.
 */
public abstract class BaseBindMvpActivity<P extends BaseMvpPresenter, B extends ViewDataBinding> extends BaseMvpActivity<P> {

    protected B mBinding;

    @Override
    protected View createContainerView(LayoutInflater mInflater, @LayoutRes int layoutId) {
        View contentView = super.createContainerView(mInflater, layoutId);
        // Only a view with a String tag is bound, because generated bindings check a layout tag.
        // Otherwise mBinding stays null.
        if (contentView != null && contentView.getTag() instanceof String) {
            mBinding = DataBindingUtil.bind(contentView);
        }
        return contentView;
    }
}
