/*
 * View holder that attaches a data binding to its item view, writes each item into the layout's
 * item variable, and flushes the binding right away.
 */
package com.prinonix.claw.base.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.prinonix.claw.BR;
import com.chad.library.adapter.base.BaseViewHolder;

public class BindingViewHolder<T, B extends ViewDataBinding> extends BaseViewHolder {

    protected B mBinding;

    public BindingViewHolder(View view) {
        super(view);
        try {
            // Any failure leaves mBinding null, and bindViewData then does nothing.
            mBinding = DataBindingUtil.bind(view);
        } catch (Exception e) {
            // 非 data binding 布局时忽略
        }
    }

    public void bindViewData(T item) {
        if (mBinding != null) {
            mBinding.setVariable(BR.item, item);
            // Applies the new values now instead of on the next frame, so a recycled row never
            // shows its previous item.
            mBinding.executePendingBindings();
        }
    }
}
