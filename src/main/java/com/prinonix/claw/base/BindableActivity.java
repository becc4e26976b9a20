/*
 * Adds a data-binding object to BaseActivity: createContainerView inflates as usual and binds the
 * result into mBinding when its root carries a String tag, as data-binding layouts do. initView is
 * left empty and the navigation icon defaults to the back arrow.
 */
package com.prinonix.claw.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.prinonix.claw.R;

/**
 * 自定义DataBinding
 **/
public abstract class BindableActivity<B extends ViewDataBinding> extends BaseActivity {
    protected B mBinding;

    @Override
    protected void initView(View parentView) {
    }

    @Override
    protected int requestNavigationIcon() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    protected View createContainerView(LayoutInflater mInflater, @LayoutRes int layoutId) {
        View contentView = super.createContainerView(mInflater, layoutId);
        if (contentView != null) {
            Object tag = contentView.getTag();
            // Without a String tag, mBinding stays null.
            if (tag != null && tag instanceof String) {
                mBinding = DataBindingUtil.bind(contentView);
            }
        }
        return contentView;
    }
}
