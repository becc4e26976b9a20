/*
 * Scales the frame to 95% about its centre over 100 ms when pressed, and back to full size when
 * released.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that shrinks a little while pressed, as feedback for a tap.
 */
public class ScaleFrameLayout extends FrameLayout {
    private static final float PRESSED_SCALE = 0.95f;

    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1f;
        // Each change starts a new animation from the current scale, so a quick release reverses a
        // press partway through.
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
