/*
 * Concrete adapter for layouts that only need the item variable bound. It uses the plain
 * BindingViewHolder, so a list needs no subclass of its own.
 */
package com.prinonix.claw.base.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SimpleBindingListAdapter<T, B extends ViewDataBinding> extends BindingListAdapter<T, BindingViewHolder<T, B>> {

    public SimpleBindingListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    public SimpleBindingListAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
