/*
 * A scrim-insets frame layout that adds the system window insets to the padding it had at
 * construction. It finds its clear-screen child after inflation. It can feed touch events into a
 * lazily created velocity tracker. recover animates it back to x = 0. A recover view can be stored
 * for use alongside it.
 */
package com.prinonix.claw.live;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.prinonix.claw.R;
import com.prinonix.claw.util.DpSpPxUtils;
import com.prinonix.claw.widget.ScrimInsetsFLayout;

public class HorFlingView extends ScrimInsetsFLayout {

    /**
     * Scaled touch slop from the platform view configuration, in pixels.
     */
    private float minMove;

    /**
     * 60 dp converted to pixels by DpSpPxUtils.
     */
    private float minTrans;

    public HorFlingView(@NonNull Context context) {
        this(context, null);
    }

    public HorFlingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorFlingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minMove = configuration.getScaledTouchSlop();
        minTrans = DpSpPxUtils.dip2px(60);
    }

    boolean dragX = false;
    View childView = null;

    float lastX, originX;

    private View recoverView;

    public void setRecoverView(View view) {
        this.recoverView = view;
    }

    // Original padding, to which the system window insets are added
    private Rect paddings = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

    @Override
    protected void onInsetsChanged(WindowInsetsCompat insets) {
        super.onInsetsChanged(insets);
        // Field initializers run after the super constructor returns, so an inset callback made
        // during construction would find paddings still null. For example, an original left
        // padding of 8 px plus a 24 px left inset gives 32 px.
        if (paddings != null) {
            setPadding(paddings.left + insets.getSystemWindowInsetLeft(),
                    paddings.top + insets.getSystemWindowInsetTop(),
                    paddings.right + insets.getSystemWindowInsetRight(), paddings.bottom + insets.getSystemWindowInsetBottom());
        }
    }

    private VelocityTracker velocityTracker;

    /**
     * Obtains the tracker on first use only, then records every event passed in.
     */
    private void acquireVelocityTracker(final MotionEvent event) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation; childView stays null if the layout has no
        // clear_screen_view.
        childView = findViewById(R.id.clear_screen_view);
    }

    public void recover() {
        // Moves the view back to its parent's left edge, starting slowly and speeding up toward
        // the end.
        animate().x(0).setInterpolator(new FastOutLinearInInterpolator()).start();
    }
}
