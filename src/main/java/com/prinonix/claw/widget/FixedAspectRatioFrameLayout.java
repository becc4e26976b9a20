/*
 * Measures a FrameLayout so its width-to-height ratio stays at the aspectRatio XML attribute,
 * which defaults to about 16:9. onMeasure takes whichever dimension the parent fixes exactly and
 * turns the other into an exact size derived from it. When neither dimension is exact, ordinary
 * FrameLayout measurement applies unchanged.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.claw.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {
    /**
     * aspectRatio
     */
    private float aspectRatio;

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Declares that this layout draws nothing itself, so the framework can skip its own draw
        // step.
        setWillNotDraw(true);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray att = context.obtainStyledAttributes(attributeSet, R.styleable.FixedAspectRatioFrameLayout);
        aspectRatio = att.getFloat(R.styleable.FixedAspectRatioFrameLayout_aspectRatio, 1.777777F);
        att.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        boolean matchWidth = false;

        if (modeHeight == MeasureSpec.EXACTLY) {
            // With an exact height, width follows it unless width is also exact and non-zero, in
            // which case width wins. Height 90 exact with width 0 gives width (int)(90 * 1.777777)
            // = 159.
            matchWidth = modeWidth != MeasureSpec.EXACTLY || sizeWidth == 0;
        } else if (modeWidth == MeasureSpec.EXACTLY) {
            matchWidth = false;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (matchWidth) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (sizeHeight * aspectRatio), MeasureSpec.EXACTLY);
        } else {
            // An exact width of 320 gives height (int)(320 / 1.777777) = 180.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (sizeWidth / aspectRatio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
