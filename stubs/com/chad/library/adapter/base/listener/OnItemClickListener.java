// Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemClickListener (com.chad.library,
// not served): added with RecyclerView.addOnItemTouchListener, reports taps on a data row that
// miss its registered child views.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener extends TapListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, View child, int position) {
        if (child == null) {
            onSimpleItemClick(adapter, holder.itemView, position);
        }
    }
}
