/*
 * Hosts buttons with non-rectangular hit areas so touches reach the shape actually under the
 * finger. On each ACTION_DOWN it asks every NRButton child whether the point lies inside its shape
 * and brings those children to the front, so the framework's front-to-back dispatch offers the
 * touch to them first. When no shape contains the point, the group intercepts the whole gesture
 * and no child receives it.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/* not rectangle buttons */
public class NRButtonGroup extends FrameLayout {
    /**
     * Set on every ACTION_DOWN before dispatch; onInterceptTouchEvent reads it for the rest of
     * that gesture.
     */
    private boolean noViewInArea = true;

    public NRButtonGroup(Context context) {
        this(context, null);
    }

    public NRButtonGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NRButtonGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            noViewInArea = rearrangeOutsideView(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event) || noViewInArea;
    }

    private boolean rearrangeOutsideView(MotionEvent event) {
        List<View> outsideViewList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof NRButton) {
                NRButton area = (NRButton) view;
                float[] ets = new float[]{event.getX(), event.getY()};
                // Each child gets a fresh copy of the point because the offset differs from child
                // to child.
                transformPointToViewLocal_2(ets, view);
                if (area.pointInArea(ets[0], ets[1])) {
                    outsideViewList.add(view);
                }
            }
        }
        for (View view : outsideViewList) {
            // Reordering also changes drawing order, so matched buttons are drawn on top of their
            // siblings.
            view.bringToFront();
        }
        return outsideViewList.isEmpty();
    }

    // Converts a point from this group's coordinates into the child's, taking scroll into account
    private void transformPointToViewLocal_2(float[] point, View child) {
        // A child at left 40 with no scroll turns group x 100 into local x 60.
        final float offsetX = getScrollX() - child.getLeft();
        final float offsetY = getScrollY() - child.getTop();

        point[0] += offsetX;
        point[1] += offsetY;
    }
}
