/*
 * Implements an image button whose hit area is the diamond inscribed in its bounds, for use inside
 * NRButtonGroup. onSizeChanged rebuilds the diamond path and a matching Region on every size
 * change. pointInArea tests points against that region, and in the layout editor the outline is
 * drawn for reference.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class NRBRhombusImageButton extends AppCompatImageButton implements NRButton {
    private Path path;
    private Region touchArea;

    public NRBRhombusImageButton(Context context) {
        super(context);
    }

    public NRBRhombusImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NRBRhombusImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 菱形形状
        path = new Path();
        // The vertices are the edge midpoints: w 100 and h 60 give (50,0), (100,30), (50,60) and
        // (0,30). Integer division floors odd sizes.
        path.moveTo(w / 2, 0);
        path.lineTo(w, h / 2);
        path.lineTo(w / 2, h);
        path.lineTo(0, h / 2);
        path.close();
        touchArea = new Region();

        // 触摸区域为菱形范围
        touchArea.setPath(path, new Region(0, 0, w, h));
    }

    @Override
    public boolean pointInArea(float x, float y) {
        // Returns false before the first size change, when no region exists yet; x and y must
        // already be in this view's local coordinates.
        return touchArea != null && touchArea.contains((int) x, (int) y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(5);
            canvas.drawPath(path, mPaint);
        }
    }
}
