package com.calravo.purchase.app.adapter.group;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.core.adapter.holder.ViewHolder;
import com.calravo.purchase.app.model.BaseBean;

/**
 * Draws one kind of grouped-list item: its layout, and its binding alone or as a cell of a row.
 */
public interface ViewHandler {
    int getLayoutId();

    void bindView(ViewGroup parent, ViewHolder holder, BaseBean bean, int position);

    void bindViewInRow(ViewGroup parent, ViewHolder holder, BaseBean bean, int position, LinearLayout row);
}
