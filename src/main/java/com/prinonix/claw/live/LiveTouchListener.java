/*
 * Feeds every touch to a GestureDetector and returns false, so the touched view keeps its own
 * handling. The fling callback slides clearScreenView right by its own width or back to 0. The
 * hidden flag makes a repeated fling in the same direction do nothing. Each slide is reported to
 * the optional listener.
 */
package com.prinonix.claw.live;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches on the live page: a sideways fling to the right slides the clear-screen
 * view out, one to the left (or showView) brings it back. It consumes nothing.
 */
public class LiveTouchListener implements View.OnTouchListener {
    private final View clearScreenView;
    private final GestureDetector detector;
    private HorizonMovingListener horizonMovingListener;
    private boolean hidden;

    public LiveTouchListener(View clearScreenView) {
        this.clearScreenView = clearScreenView;
        detector = new GestureDetector(clearScreenView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only if it is mostly horizontal and at least a fifth of the
                // view's width long; for example, on a 1080 px view the finger must travel 216 px.
                // e1 is checked because the detector may report a fling without its down event.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || Math.abs(e2.getX() - e1.getX()) < clearScreenView.getWidth() / 5f) {
                    return false;
                }
                // A rightward fling hides only while shown, and a leftward one shows only while
                // hidden. A qualifying fling that changes nothing still returns true.
                if (velocityX > 0 && !hidden) {
                    hideView();
                } else if (velocityX < 0 && hidden) {
                    showView();
                }
                return true;
            }
        });
    }

    public void setHorizonMovingListener(HorizonMovingListener horizonMovingListener) {
        this.horizonMovingListener = horizonMovingListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false lets every event reach the view's normal handling, even when a fling was
        // recognized.
        return false;
    }

    private void hideView() {
        hidden = true;
        // Translating by the view's width moves it fully past the right edge over 300 ms; showView
        // animates it back to 0.
        clearScreenView.animate().translationX(clearScreenView.getWidth()).setDuration(300).start();
        if (horizonMovingListener != null) {
            horizonMovingListener.onFlingToHide();
        }
    }

    public void showView() {
        hidden = false;
        clearScreenView.animate().translationX(0).setDuration(300).start();
        if (horizonMovingListener != null) {
            horizonMovingListener.onFlingToShow();
        }
    }

    public interface HorizonMovingListener {
        void onFlingToHide();

        void onFlingToShow();
    }
}
