/*
 * Stacks its children one view height apart and shows one page at a time through scrollY.
 * onInterceptTouchEvent lets touches reach the children until startsDrag sees a vertical drag
 * toward the other page. After that, onTouchEvent moves the scroll with the finger, and on release
 * switchTo animates to a page. The page flag, and the callback, change only when that animation
 * ends.
 */
package com.prinonix.claw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two full-height pages, the second below the first. While the switcher is enabled, a drag up on
 * page one or down on page two past a fifth of the height moves to the other page; the callback
 * hears of each switch.
 */
public class PageSwitchLayout extends FrameLayout {
    private final int touchSlop;
    private boolean switcherEnabled = true;
    private boolean onPageTwo;
    private boolean dragging;
    private float downX, downY;
    private ObjectAnimator animator;
    private SwitchCallback switchCallback;

    public PageSwitchLayout(Context context) {
        this(context, null);
    }

    public PageSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwitchCallback(SwitchCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    public void enableSwitcher() {
        switcherEnabled = true;
    }

    public void disableSwitcher() {
        switcherEnabled = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans from i to i+1 view heights, so the second child starts one view height
            // below the first.
            child.layout(0, i * height, right - left, (i + 1) * height);
        }
        // A running animation controls scrollY. Otherwise the scroll snaps to the current page,
        // for example after a size change.
        if (animator == null || !animator.isRunning()) {
            setScrollY(onPageTwo ? height : 0);
        }
    }

    /**
     * True for a drag that heads to the other page: up from page one, down from page two.
     */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A move counts only if it passes the touch slop, is more vertical than horizontal, and
        // heads to the other page. On page one, a finger moved 30 px up gives dy = -30 and starts
        // a drag; a downward move never does.
        return switcherEnabled && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                && (onPageTwo ? dy > 0 : dy < 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev);
                break;
        }
        // Once a drag starts, returning true takes the rest of the gesture away from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        int base = onPageTwo ? height : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev);
                }
                if (dragging) {
                    // The scroll follows the finger from the page's base, kept between 0 and the
                    // height. With height 1000 on page one, a finger 300 px up gives scrollY 300.
                    int y = (int) (base - (ev.getY() - downY));
                    setScrollY(Math.max(0, Math.min(height, y)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A move of more than a fifth of the height switches pages. At height 1000,
                    // 250 px gives far = true, and far != onPageTwo picks the other page; a
                    // shorter move animates back.
                    boolean far = Math.abs(getScrollY() - base) > height / 5;
                    switchTo(far != onPageTwo);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void switchTo(final boolean pageTwo) {
        // Any earlier animation stops where it is, and the new one starts from the current scroll.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), pageTwo ? getHeight() : 0);
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pageTwo != onPageTwo) {
                    onPageTwo = pageTwo;
                    if (switchCallback != null) {
                        switchCallback.onSwitch(PageSwitchLayout.this, pageTwo);
                    }
                }
            }
        });
        animator.start();
    }

    public interface SwitchCallback {
        void onSwitch(PageSwitchLayout layout, boolean onPageTwo);
    }
}
