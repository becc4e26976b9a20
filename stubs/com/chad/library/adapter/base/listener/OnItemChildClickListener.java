// Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemChildClickListener
// (com.chad.library, not served): added with RecyclerView.addOnItemTouchListener, reports taps on
// the child views a row registered with BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener extends TapListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, View child, int position) {
        if (child != null) {
            onSimpleItemChildClick(adapter, child, position);
        }
    }
}
