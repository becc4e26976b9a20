/*
 * Extends RecyclerView to notice a downward pull made while the list is already at its top and
 * report it through DragActionListener. A scroll listener sets isDrag when the user starts
 * dragging with no room to scroll further up, and clears it on any downward content scroll. The
 * touch handling measures the finger's vertical travel since ACTION_DOWN and, on each move, tells
 * the listener whether the switch should open. The scroll listener is re-registered on attach and
 * removed on detach.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView
        extends RecyclerView {
    /**
     * True only while a drag began at the very top and no positive dy scroll has happened since.
     */
    private boolean isDrag;
    private float mLastY;
    private DragActionListener dragActionListener;

    public CustomRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        addOnScrollListener(listener);
    }

    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(-1) is false when the list cannot move further up, meaning its
            // top edge is showing.
            isDrag = newState == RecyclerView.SCROLL_STATE_DRAGGING && !canScrollVertically(-1);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                onScrolledDown();
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN may be consumed by a child and never reach onTouchEvent, so the start Y
            // is also recorded here.
            mLastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float currY = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point, ignoring direction; a down at 100 and a move to
                // 350 give 250.
                int absY = Math.abs((int) (mLastY - currY));
                if (dragActionListener != null) {
                    // Called on every move, with false below 201 px of travel or when isDrag is
                    // clear, so the listener hears both open and close decisions.
                    dragActionListener.openSwitch(absY > 200 && isDrag);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void onScrolledDown() {
        isDrag = false;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first prevents a second registration when init has already added the listener
        // and the view is then attached.
        removeOnScrollListener(listener);
        addOnScrollListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != listener) {
            removeOnScrollListener(listener);
        }
    }

    public void setDragActionListener(DragActionListener dragActionListener) {
        this.dragActionListener = dragActionListener;
    }

    public interface DragActionListener {
        void openSwitch(boolean openSwitch);
    }

}
