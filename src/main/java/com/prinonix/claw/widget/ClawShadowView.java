package com.prinonix.claw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prinonix.claw.R;

/**
 *
 * 界面顶部的阴影
 *
 */
public class ClawShadowView extends View {

    private boolean reverseDraw;
    /**
     * One Paint is shared by every instance. Its alpha is set before each line is drawn, so no
     * alpha carries over from an earlier draw.
     */
    private static final Paint paint = new Paint();
    private int startAlphaPercent = 15;
    private int overAlphaPercent = 0;

    static {
        paint.setColor(Color.BLACK);
    }

    public ClawShadowView(Context context) {
        this(context, null);
    }

    public ClawShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClawShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.claw_ShadowView);
        reverseDraw = typedArray.getBoolean(R.styleable.claw_ShadowView_claw_reverseDraw, false);
        startAlphaPercent = typedArray.getInt(R.styleable.claw_ShadowView_claw_startAlphaPercent, 15);
        // Both percents are clamped to 0–100.
        if (startAlphaPercent < 0) {
            startAlphaPercent = 0;
        }
        if (startAlphaPercent > 100) {
            startAlphaPercent = 100;
        }
        overAlphaPercent = typedArray.getInt(R.styleable.claw_ShadowView_claw_overAlphaPercent, 0);
        if (overAlphaPercent < 0) {
            overAlphaPercent = 0;
        }
        if (overAlphaPercent > 100) {
            overAlphaPercent = 100;
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fade spans start minus over. With 15 and 0, alphaAdjust is 38.25; at a height of 100
        // the step is about 0.38 per line.
        float alphaAdjust = 255 * (startAlphaPercent - overAlphaPercent) / 100f;
        float overAlpha = 255 * overAlphaPercent / 100f;
        float step = alphaAdjust / getHeight();
        // Equal percents give a step of 0, so every line is drawn at the start alpha. At zero
        // height the loop draws no lines.

        int height = getHeight();
        for (int i = 0; i < height; i++) {
            if (reverseDraw) {
                paint.setAlpha(Float.valueOf(overAlpha + i * step).intValue());
            } else {
                // Alpha is the start alpha on the top line and fades to near the over alpha at the
                // bottom. reverseDraw flips the direction, and intValue truncates.
                paint.setAlpha(Float.valueOf(overAlpha + (height - i) * step).intValue());
            }

            canvas.drawLine(0, i, getWidth(), i, paint);

        }
    }
}
