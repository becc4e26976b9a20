/*
 * A RadioButton that moves its left compound drawable horizontally after the normal draw, based on
 * the text's horizontal gravity. The shorter constructors pass null attributes and a zero style to
 * the three-argument one. The touch and click overrides only hand the call to RadioButton.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RadioButton;

public class CenterRadioButton extends RadioButton {
    public CenterRadioButton(Context context) {
        this(context, null);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // Moves the left drawable horizontally so that it sits next to the text according to the gravity
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        if (leftDrawable != null) {
            int drawableWidth = leftDrawable.getIntrinsicWidth();
            int drawablePadding = getCompoundDrawablePadding();
            // Masks off the vertical bits so combined gravities such as center still match the
            // cases.
            int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            int left = 0;
            switch (horizontalGravity) {
                case Gravity.CENTER_HORIZONTAL:
                    float textWidth = getPaint().measureText(getText().toString());
                    // Centers drawable, padding and text as one block: width 200, text 80,
                    // drawable 24, padding 8 gives left (200 − 112) / 2 = 44.
                    left = (int) ((getWidth() - (textWidth + drawableWidth + drawablePadding)) / 2);
                    break;
                case Gravity.RIGHT:
                    // Puts the drawable flush with the right edge: width 200, drawable 24 gives
                    // left 176.
                    left = getWidth() - drawableWidth;
                    break;
                // Any other gravity leaves the drawable at 0.
                default:
                    break;
            }
            int right = left + drawableWidth;
            // Only the horizontal edges change; top and bottom keep their current values.
            Rect bounds = leftDrawable.getBounds();
            leftDrawable.setBounds(left, bounds.top, right, bounds.bottom);
        }

    }
}
