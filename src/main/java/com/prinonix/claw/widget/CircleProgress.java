/*
 * Draws a round progress ring whose filled share is a fraction from 0 to 1, driven by one reusable
 * ValueAnimator that rewrites that fraction and the matching value on each frame and then redraws.
 * Attributes read once at construction set the paints, the gradient colors and the animation time,
 * and onSizeChanged must run before drawing so the ring bounds and the gradient center exist.
 * Count-downs, setValue and reset all restart the same animator, and a zero value on a frame past
 * the first fires the dismiss listener and clears the repeat state. Holding the view pressed posts
 * a repeating task that counts repeats and shortens its delay as the hold goes on.
 */
package com.prinonix.claw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.prinonix.claw.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

public class CircleProgress extends View{
    private static final String TAG = CircleProgress.class.getSimpleName();
    private static final boolean ANTI_ALIAS = true;
    private static final boolean GRADIENT_ENABLE = true;
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_VALUE = 50;
    private static final int DEFAULT_START_ANGLE = 270;
    private static final int DEFAULT_SWEEP_ANGLE = 360;
    private static final int REPEAT_COUNT = 8;
    private static final int DEFAULT_SIZE = 46;
    private static final int DEFAULT_ARC_WIDTH = 5;
    /**
     * 27000 ms, used by startCountDown and setValue unless the animTime attribute or setAnimTime
     * replaces it.
     */
    private static final int DEFAULT_ANIM_TIME = 10 * 2700;

    private Context mContext;
    private boolean antiAlias;
    private boolean gradientEnable;
    /**
     * Two entries because a SweepGradient needs at least two colors, which is also why initAttrs
     * doubles a single color.
     */
    private int[] mGradientColors = new int[]{0xffff4668, 0xfffa696e};
    private float mValue;
    private float mMaxValue;
    private float mArcWidth;
    private float mStartAngle;
    private float mSweepAngle;
    /**
     * Fraction of the sweep that is filled; only the animator listener writes it, and drawArc
     * multiplies the sweep angle by it.
     */
    private float mPercent;
    private int mBgArcColor;
    private float mBgArcWidth;
    private long mAnimTime;

    private Point mCenterPoint;
    private RectF mRectF;
    private Paint mArcPaint;
    private Paint mBgArcPaint;
    private ValueAnimator mAnimator;

    private float mRadius;
    private int mDefaultSize;
    private SweepGradient mSweepGradient;
    /**
     * Counts repeater runs since the last resetRepeat; getNextTime compares it with
     * lastRepeatCount, the count saved at the last click.
     */
    private int mRepeatCount;
    private DismissListener dismissListener;

    public CircleProgress(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public static final int CLOCK_WAISE = 0x0001;
    public static final int ANTI_CLOCK_WAISE = 0x0002;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WaiseType{

    }

    /**
     * mInterval is the wait before the first repeat after a long press; now is the wait between
     * later repeats, starting at 500 ms and lowered by getNextTime to no less than 200 ms.
     */
    private  long mInterval = 500;
    private  long now = 500;
    private  boolean isSingleClick = false;
    /**
     * Holds the result of the first removeCallbacks made in performClick; once it is true, later
     * clicks skip that call.
     */
    private AtomicBoolean removeCallBack = new AtomicBoolean(false);
    private int lastRepeatCount;

    private void init(final Context context, final AttributeSet attrs) {
        mContext = context;
        mDefaultSize = dipToPx(mContext, DEFAULT_SIZE);
        mRectF = new RectF();
        mCenterPoint = new Point();
        initAttrs(attrs);
        initPaint();
        //点击自身得到焦点，esc监听生效
        setFocusable(true);
        //设置长按监听有效
        setLongClickable(true);
        // 设置可点击有效
        setClickable(true);
        
    }

    private void initAttrs(final AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.claw_CircleProgressBar);
        antiAlias = typedArray.getBoolean(R.styleable.claw_CircleProgressBar_claw_antiAlias, ANTI_ALIAS);
        gradientEnable = typedArray.getBoolean(R.styleable.claw_CircleProgressBar_claw_gradient, GRADIENT_ENABLE);
        mValue = typedArray.getFloat(R.styleable.claw_CircleProgressBar_claw_value, DEFAULT_VALUE);
        mMaxValue = typedArray.getFloat(R.styleable.claw_CircleProgressBar_claw_maxValue, DEFAULT_MAX_VALUE);
        mArcWidth = typedArray.getDimension(R.styleable.claw_CircleProgressBar_claw_arcWidth, DEFAULT_ARC_WIDTH);
        mStartAngle = typedArray.getFloat(R.styleable.claw_CircleProgressBar_claw_startAngle, DEFAULT_START_ANGLE);
        mSweepAngle = typedArray.getFloat(R.styleable.claw_CircleProgressBar_claw_sweepAngle, DEFAULT_SWEEP_ANGLE);
        mBgArcColor = typedArray.getColor(R.styleable.claw_CircleProgressBar_claw_bgArcColor, Color.BLACK);
        mBgArcWidth = typedArray.getDimension(R.styleable.claw_CircleProgressBar_claw_bgArcWidth, DEFAULT_ARC_WIDTH);
        mAnimTime = typedArray.getInt(R.styleable.claw_CircleProgressBar_claw_animTime, DEFAULT_ANIM_TIME);
        // A zero id means the attribute is unset and the default two colors stay.
        int colorsId = typedArray.getResourceId(R.styleable.claw_CircleProgressBar_claw_arcColors, 0);
        if (colorsId != 0) {
            try {
                int[] colors = getResources().getIntArray(colorsId);
                // An empty array result means the id is treated as a single color, read with
                // getColor and doubled.
                if (colors.length == 0) {
                    int color = getResources().getColor(colorsId);
                    mGradientColors = new int[]{color, color};
                } else if (colors.length == 1) {
                    mGradientColors = new int[]{colors[0], colors[0]};
                } else {
                    mGradientColors = colors;
                }
            } catch (Resources.NotFoundException e) {
                // If the id cannot be read as an int array, it is tried once more as a single
                // color before the lookup fails with a new exception.
                try {
                    int color = getResources().getColor(colorsId);
                    mGradientColors = new int[]{color, color};
                } catch (Resources.NotFoundException e2) {
                    throw new Resources.NotFoundException("the give resource not found.");
                }
            }
        }
        // Recycled only after every attribute above has been read.
        typedArray.recycle();
    }

    private void initPaint() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The size set by super is overwritten at once with the values from measureType.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureType(widthMeasureSpec, mDefaultSize);
        int height = measureType(heightMeasureSpec, mDefaultSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

        float preferWidth = Math.max(mArcWidth, mBgArcWidth);
        // preferWidth is cast to int before doubling. Example: a 100 by 100 view, no padding,
        // widths of 5 gives available 90, radius 45 and a RectF from 2.5 to 97.5 on both axes.
        int available = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) preferWidth * 2,
                h - getPaddingTop() - getPaddingBottom() - (int) preferWidth * 2);
        mRadius = available / 2;
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        mRectF.left = mCenterPoint.x - mRadius - preferWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - preferWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + preferWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + preferWidth / 2;
        // The gradient is centered on mCenterPoint, so it must be rebuilt whenever the center
        // moves.
        if (gradientEnable) {
            updateArcPaint();
        }

        Log.d(TAG, "onSizeChanged: \u63a7\u4ef6\u5927\u5c0f = (" + w + ", " + h + ")\u5706\u5fc3\u5750\u6807 = " + mCenterPoint.toString() + ";\u5706\u534a\u5f84 = "
                + mRadius + ";\u5706\u7684\u5916\u63a5\u77e9\u5f62 = " + mRectF.toString());
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    private void drawArc(final Canvas canvas) {
        canvas.save();
        // Example with a 360 sweep and mPercent 0.25: currentAngle is 90, the background arc runs
        // from 90 for 265 degrees and the progress arc from -5 for 90 degrees.
        float currentAngle = mSweepAngle * mPercent;
        // Rotating by the start angle (270 by default) moves angle 0 to the top, so both arcs are
        // measured from there.
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        canvas.drawArc(mRectF, currentAngle, mSweepAngle - currentAngle - 5, false, mBgArcPaint);
        canvas.drawArc(mRectF, -5, currentAngle, false, mArcPaint);
        canvas.restore();
    }

    private void updateArcPaint() {
        // Null positions spread the colors evenly around the full circle.
        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, null);
        mArcPaint.setShader(mSweepGradient);
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public float getValue() {
        return mValue;
    }

    public void startCountDown(int waiseType) {
        // Only ANTI_CLOCK_WAISE fills from 0 to 1; every other value empties from 1 to 0, which
        // ends in the dismiss call.
        if (waiseType == ANTI_CLOCK_WAISE) {
            startAnimator(0, 1, mAnimTime);
        } else {
            startAnimator(1, 0, mAnimTime);
        }
    }

    public void setValue(float value) {
        // Only values above the maximum are clamped. Example: max 100 and value 150 animate
        // mPercent toward 1.0 from wherever it is now.
        if (value > mMaxValue) {
            value = mMaxValue;
        }

        startAnimator(mPercent, value / mMaxValue, mAnimTime);
    }

    private void startAnimator(final float start, final float end, final long animTime) {
        // The listener is added only when the animator is first built; later calls just change its
        // values and duration, so frames are never handled twice.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(start, end);
            mAnimator.setDuration(animTime);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    mPercent = (float) animation.getAnimatedValue();
                    mValue = mPercent * mMaxValue;
                    invalidate();
                    // The first frame has an animated fraction of 0 and is skipped, so an
                    // animation starting at zero does not dismiss at once.
                    if (animation.getAnimatedFraction() > 0) {
                        trickDismiss();
                    }

                }

            });
        } else {
            mAnimator.setFloatValues(start, end);
            mAnimator.setDuration(animTime);
        }

        // Starting is posted to the view's queue; the null check covers onDetachedFromWindow
        // clearing the animator before the task runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimator == null) {
                    return;
                }
                if (mAnimator.isRunning()) {
                    // Cancelling first makes start begin again from the new start value instead of
                    // being ignored.
                    mAnimator.cancel();
                }

                mAnimator.start();
            }
        });

    }

    public boolean isRunning() {
        return (mAnimator != null && mAnimator.isRunning());
    }

    /**
     * This fires on every frame whose value is 0, except the first frame of an animation, so an
     * animation that starts at 0 does not fire at once.
     */
    private void trickDismiss() {
        if (mPercent == 0 || mValue == 0) {
            if (dismissListener != null) {
                dismissListener.dismiss(true);
            }
            resetRepeat();
        }
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        // The current percent is not rescaled; mValue follows the new maximum only on the next
        // animation frame.
        mMaxValue = maxValue;
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        mGradientColors = gradientColors;
        // Before onSizeChanged the gradient is centered at (0, 0); the next size change rebuilds
        // it.
        updateArcPaint();
    }

    public long getAnimTime() {
        return mAnimTime;
    }

    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetRepeat();
        clearAnimation();
        if (mAnimator != null) {
            // Cancelling and dropping the animator stops updates after detach; a later
            // startAnimator builds a new one.
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public int measureType(final int measureSpec, final int defaultSize) {
        int result;
        // Despite its name, size holds the spec mode: EXACTLY takes the given size, AT_MOST caps
        // the default by it, UNSPECIFIED takes the default.
        int size = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        if (size == MeasureSpec.EXACTLY) {
            result = value;
        } else if (size == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, value);
        } else {
            result = defaultSize;
        }
        return result;
    }

    public int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 46 dip at density 2.75 is 126.5 + 0.5,
        // giving 127 px.
        return (int) (dip * density + 0.5f);
    }


  public void setDismissListener(DismissListener dismissListener) {

      this.dismissListener = dismissListener;

  }

    public interface DismissListener{

        void dismiss(boolean isFinish);
    }

    public void stopLongClick() {

        this.removeCallbacks(mRepeater);
    }


    @Override
    public boolean performLongClick() {

        // The first repeat runs mInterval after the long press; mRepeater then reposts itself
        // while the view stays pressed.
        postDelayed(mRepeater, mInterval);
        return true;
    }


    @Override
    public boolean performClick() {

        if (!removeCallBack.get()) {
            boolean removeCallbacks = removeCallbacks(mRepeater);
        removeCallBack.set(removeCallbacks);
        }
        // Marks a click and saves the repeat count, so getNextTime counts repeats from here and
        // skips speeding up until a repeat clears the flag.
        isSingleClick = true;
        lastRepeatCount = mRepeatCount;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        // Releasing the touch stops repeats even if the long press already scheduled more.
        if(action == MotionEvent.ACTION_UP)
            this.removeCallbacks(mRepeater);
        return super.onTouchEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // For these keys the method returns true whatever super returns.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // if wo replace the handled flag with "true" can I get the Key_Up event?
                // or just return true not call super?
                super.onKeyDown(keyCode, event);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Releasing Enter or the center key stops the repeater, matching ACTION_UP for
                // touch.
                removeCallbacks(mRepeater);
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private Runnable mRepeater = new Runnable() {

        @Override
        public void run() {
            doRepeat();
            // Clearing isSingleClick lets later getNextTime calls shorten the delay.
            if (isPressed()) {
                isSingleClick = false;
                CircleProgress.this.postDelayed(this, now);
            }
        }
    };

    private void doRepeat() {
        mRepeatCount++;
        getNextTime();

    }

    private void getNextTime(){
        // Example from a fresh click: repeats 1 to 8 keep 500 ms, and the 10th, 12th and 14th
        // lower now to 400, 300 and 200, where it stays.
        if (now == 200) return;
        if (this.isSingleClick) return;
        if(mRepeatCount - lastRepeatCount <= REPEAT_COUNT) return;
        if(mRepeatCount - lastRepeatCount  == 10
                ||mRepeatCount - lastRepeatCount  == 12
                ||mRepeatCount - lastRepeatCount  == 14){
            now -= 100;
        }
    }

    public void reset() {
        // Animates from the current percent down to zero over 30 seconds, ending in the dismiss
        // call.
        startAnimator(mPercent, 0, 3 * 10 * 1000);

    }

    public void resetRepeat() {
        // Restores the starting repeat delay and count; called on dismiss and on detach.
        now = 500;
        mRepeatCount = 0;
    }

}
