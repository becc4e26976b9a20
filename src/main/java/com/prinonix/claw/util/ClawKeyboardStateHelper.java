/*
 * Checks on every layout pass of the view's tree how far the visible window frame falls short of
 * the root view's height, and takes that shortfall as the keyboard's height. Listeners hear only
 * the changes between open and closed, not every pass. detach stops both the listening and the
 * callbacks.
 */
package com.prinonix.claw.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes, from how much of the window it covers.
 */
public class ClawKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    /**
     * 100 dp in pixels, for example 300 px at density 3. A covered height above this counts as an
     * open keyboard.
     */
    private final int threshold;
    private final Rect r = new Rect();
    private boolean opened;

    public ClawKeyboardStateHelper(View view) {
        this.view = view;
        threshold = DeviceUtil.dip2px(view.getResources(), 100);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(r);
        int covered = view.getRootView().getHeight() - r.height();
        if (!opened && covered > threshold) {
            opened = true;
            // Loops over a copy so that a listener can add listeners during the callback without
            // breaking the loop.
            for (SoftKeyboardStateListener l : new ArrayList<>(listeners)) {
                l.onSoftKeyboardOpened(covered);
            }
        } else if (opened && covered <= threshold) {
            opened = false;
            for (SoftKeyboardStateListener l : new ArrayList<>(listeners)) {
                l.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void detach() {
        listeners.clear();
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
