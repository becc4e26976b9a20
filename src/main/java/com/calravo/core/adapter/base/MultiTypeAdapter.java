package com.calravo.core.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows may use different layouts: each row's layout comes from
 * getItemLayoutId, rows of one layout share a view type, and bindView fills the row.
 */
public abstract class MultiTypeAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mData;
    private final int mLayoutId;
    private final List<Integer> mLayoutTypes = new ArrayList<>();

    /** layoutId is the default row layout; rows inflate from context. */
    public MultiTypeAdapter(Context context, List<T> data, LayoutInflater inflater, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    /** The row layout at position; the default layout unless overridden. */
    protected int getItemLayoutId(int position) {
        return mLayoutId;
    }

    public abstract void bindView(ViewHolderHelper helper, int dataIndex, ViewGroup parent);

    public T getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = getItemLayoutId(position);
        int type = mLayoutTypes.indexOf(layoutId);
        if (type < 0) {
            if (mLayoutTypes.size() >= getViewTypeCount()) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            mLayoutTypes.add(layoutId);
            type = mLayoutTypes.size() - 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper = ViewHolderHelper.get(mContext, convertView, parent, getItemLayoutId(position));
        bindView(helper, position, parent);
        return helper.getConvertView();
    }
}
