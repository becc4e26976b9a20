package com.calravo.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calravo.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows its content (its own children) or one of four states instead: loading, empty, error (no
 * network) and abnormal (server or data fault). The state views carry the button ids that
 * EmptyViewUtlis wires.
 */
public class EmptyView extends FrameLayout {

    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;
    private final View mAbnormalView;
    private final List<View> mStates;
    private final DelegateScrollListener mDelegateScrollListener = new DelegateScrollListener();

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_empty_view, this);
        mLoadingView = findViewById(R.id.core_state_loading);
        mEmptyView = findViewById(R.id.core_state_empty);
        mErrorView = findViewById(R.id.core_state_error);
        mAbnormalView = findViewById(R.id.core_state_abnormal);
        mStates = Arrays.asList(mLoadingView, mEmptyView, mErrorView, mAbnormalView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public View getAbnormalView() {
        return mAbnormalView;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    public void showAbnormalView() {
        show(mAbnormalView);
    }

    /** Shows the given state alone, or the content when state is null. */
    private void show(View state) {
        setVisibility(VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = mStates.contains(child);
            child.setVisibility(child == state || (state == null && !isState) ? VISIBLE : GONE);
        }
    }

    /** Lays the loading state out as a row of that many placeholder cells, as the grid it stands for. */
    public void setColumnNumber(int columns) {
        LinearLayout cells = (LinearLayout) mLoadingView.findViewById(R.id.core_loading_cells);
        cells.removeAllViews();
        int height = getResources().getDimensionPixelSize(R.dimen.core_placeholder_height);
        int margin = height / 20;
        for (int i = 0; i < columns; i++) {
            View cell = new View(getContext());
            cell.setBackgroundResource(R.color.core_placeholder);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, 1);
            lp.setMargins(margin, margin, margin, margin);
            cells.addView(cell, lp);
        }
    }

    /** The scroll listener to give the list: it forwards to each listener added to it. */
    public DelegateScrollListener getDelegateScrollListener() {
        return mDelegateScrollListener;
    }

    /**
     * Keeps the state views below the list's header views while they scroll, so a header stays
     * visible above an empty or error state.
     */
    public void floatingViewListenTo(final ListView listView) {
        mDelegateScrollListener.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                int headers = listView.getHeaderViewsCount();
                int headerBottom = 0;
                if (first < headers && listView.getChildAt(headers - 1 - first) != null) {
                    headerBottom = listView.getChildAt(headers - 1 - first).getBottom();
                }
                float offset = listView.getY() + headerBottom - getY();
                for (View state : mStates) {
                    state.setTranslationY(Math.max(0, offset));
                }
            }
        });
    }

    /** An OnScrollListener that passes each call on to several listeners. */
    public static class DelegateScrollListener implements AbsListView.OnScrollListener {
        private final List<AbsListView.OnScrollListener> mListeners = new ArrayList<>();

        public void addOnScrollListener(AbsListView.OnScrollListener listener) {
            mListeners.add(listener);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (AbsListView.OnScrollListener l : mListeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            for (AbsListView.OnScrollListener l : mListeners) {
                l.onScroll(view, first, visible, total);
            }
        }
    }
}
