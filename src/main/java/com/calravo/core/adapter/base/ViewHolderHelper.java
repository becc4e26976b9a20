/*
 * Ties one row view to its layout id and to a per-row cache of child views, storing itself as the
 * view's tag so a recycled row leads back to it. get reuses that helper only for a view of the
 * same layout and otherwise inflates a new row.
 */
package com.calravo.core.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Holds one row's view and caches the views found in it by id. */
public class ViewHolderHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;

    private ViewHolderHelper(View convertView, int layoutId) {
        mConvertView = convertView;
        mLayoutId = layoutId;
        convertView.setTag(this);
    }

    /** The helper of convertView, or a new row inflated from layoutId when there is none of that layout. */
    public static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolderHelper) {
            ViewHolderHelper helper = (ViewHolderHelper) convertView.getTag();
            // A recycled view from another layout fails this check and a fresh row is inflated, so
            // rows of different layouts never share child views.
            if (helper.mLayoutId == layoutId) {
                return helper;
            }
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderHelper(view, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // Each id is searched once and then cached. An id missing from the row stores null, which
        // reads back as absent, so it is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The setters return this so calls can chain; a view that is not a TextView makes setText
     * throw ClassCastException.
     */
    public ViewHolderHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolderHelper setVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ViewHolderHelper setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }
}
