/*
 * Base list adapter that hands all item binding to its view holder: convert passes each item to
 * the holder's bindViewData, so subclasses only choose the layout and the holder type.
 */
package com.prinonix.claw.base.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingListAdapter<T, V extends BindingViewHolder<T, ? extends ViewDataBinding>> extends BaseQuickAdapter<T, V> {

    public BindingListAdapter(@LayoutRes int layoutResId) {
        // Starts from an empty mutable list so items can be added later.
        super(layoutResId, new ArrayList<>());
    }

    public BindingListAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(V helper, T item) {
        helper.bindViewData(item);
    }
}
