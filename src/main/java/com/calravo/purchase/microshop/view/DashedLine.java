/*
 * Draws a one-dp-wide dashed line from top to bottom at the horizontal centre. The colour starts
 * as a light grey and can be changed with setColor.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical dashed line down the middle of the view, in the colour set.
 */
public class DashedLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        // Dashes and gaps are each 3 dp long, for example 6 px at density 2.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * d, 3 * d}, 0));
        paint.setColor(0xFFEEEEEE);
    }

    public void setColor(int color) {
        // The new colour shows on the next draw.
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
