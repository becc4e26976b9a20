/*
 * Provides a four-way direction pad whose up, down, left and right buttons come from
 * claw_view_dpad and report GameOperate values through a Callback. The value a button sends
 * depends on the camera direction set by switchCamare: Front keeps the buttons literal, and any
 * other direction rotates them a quarter turn. A shared touch listener separates taps from holds:
 * a press becomes onTouchStart only after 100 ms, a release before that becomes performClick and
 * then onClick, and a release after it gives onTouchEnd. setEnabled cancels held buttons first so
 * a started hold still gets its end.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameOperate;

import java.util.HashMap;
import java.util.Map;

public class DPadView extends FrameLayout {
    private View up, down, left, right;
    private Callback callback;
    /**
     * Starts at Front, so id2key returns the literal direction until switchCamare is called.
     */
    private CamareDirection camareDirection = CamareDirection.Front;

    public DPadView(@NonNull Context context) {
        this(context, null);
    }

    public DPadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.claw_view_dpad, this, true);
        init(context);
    }

    public void switchCamare(CamareDirection camareDirection) {
        this.camareDirection = camareDirection;
    }

    /**
     * For a non-Front camera the buttons map up to Left, left to Down, down to Right and right to
     * Up; an id outside the four gives None.
     */
    private GameOperate id2key(int id) {
        if (id == R.id.up) {
            return camareDirection == CamareDirection.Front ? GameOperate.Up : GameOperate.Left;
        } else if (id == R.id.down) {
            return camareDirection == CamareDirection.Front ? GameOperate.Down : GameOperate.Right;
        } else if (id == R.id.left) {
            return camareDirection == CamareDirection.Front ? GameOperate.Left : GameOperate.Down;
        } else if (id == R.id.right) {
            return camareDirection == CamareDirection.Front ? GameOperate.Right : GameOperate.Up;
        } else {
            return GameOperate.None;
        }
    }

    private void init(Context context) {
        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        OnTouchListener mOnTouch = new OnTouchListener() {
            // Holds the not-yet-fired start runnable per button; an entry means the press is still
            // inside the 100 ms window, and no entry means the hold has already started.
            Map<View, Runnable> pendingRunnables = new HashMap<>();

            private void startTouch(final View v) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.e("MotionEvent", "TOUCH start " + v.getId());
                        // Dropping the entry before onTouchStart marks this press as a hold, which
                        // makes stopTouch report onTouchEnd later.
                        pendingRunnables.remove(v);
                        if (callback != null) {
                            callback.onTouchStart(v, id2key(v.getId()));
                        }
                    }
                };
                v.postDelayed(runnable, 100);
                pendingRunnables.put(v, runnable);
            }

            private void stopTouch(View v) {
                Runnable runnable = pendingRunnables.get(v);
                if (runnable != null) {
                    // Still pending means the press was a tap, so cancelling the delayed start is
                    // enough and neither start nor end is reported.
                    v.removeCallbacks(runnable);
                } else {
                    Log.e("MotionEvent", "TOUCH end " + v.getId());
                    if (callback != null) {
                        callback.onTouchEnd(v, id2key(v.getId()));
                    }
                    pendingRunnables.remove(v);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("MotionEvent", "ACTION_DOWN");
                        v.setPressed(true);
                        startTouch(v);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("MotionEvent", "ACTION_UP");
                        // A runnable still pending means the release came within 100 ms; down at 0
                        // ms and up at 60 ms clicks, while up at 150 ms ends a hold instead.
                        if (pendingRunnables.get(v) != null) {
                            Log.e("MotionEvent", "Click " + v.getId());
                            v.performClick();
                        }
                        stopTouch(v);
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopTouch(v);
                        v.setPressed(false);
                        break;
                }
                // Consuming every event keeps the later move, up and cancel events coming to this
                // listener, which is why the click is raised by hand above.
                return true;
            }
        };

        OnClickListener mOnClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(v, id2key(v.getId()));
                }
            }
        };

        up.setOnClickListener(mOnClick);
        down.setOnClickListener(mOnClick);
        left.setOnClickListener(mOnClick);
        right.setOnClickListener(mOnClick);

        // One listener instance serves all four buttons, so its map is keyed by view to keep
        // simultaneous presses apart.
        up.setOnTouchListener(mOnTouch);
        down.setOnTouchListener(mOnTouch);
        left.setOnTouchListener(mOnTouch);
        right.setOnTouchListener(mOnTouch);
    }


    /**
     * Disabled child views do not call their touch listeners, so a held direction is cancelled
     * before the views are disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            cancelTouch(up);
            cancelTouch(down);
            cancelTouch(left);
            cancelTouch(right);
        }
        // The buttons are set one by one because disabling this parent does not change its
        // children's enabled state.
        super.setEnabled(enabled);
        up.setEnabled(enabled);
        down.setEnabled(enabled);
        left.setEnabled(enabled);
        right.setEnabled(enabled);
    }

    private void cancelTouch(View v) {
        // isPressed is set by the touch listener on down and cleared on up or cancel, so it marks
        // a button that is still held.
        if (v.isPressed()) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            // The buttons are still enabled here, so the cancel reaches the shared touch listener,
            // which runs stopTouch and reports onTouchEnd for a started hold.
            v.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onClick(View v, GameOperate key);

        void onTouchStart(View v, GameOperate key);

        void onTouchEnd(View v, GameOperate key);
    }

}
