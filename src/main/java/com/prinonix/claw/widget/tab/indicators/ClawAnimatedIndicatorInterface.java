/*
 * Declares an animated tab indicator. Callers set its colour and size, pass start and end edge
 * positions, then move the animation by play time and draw it onto a canvas.
 */
package com.prinonix.claw.widget.tab.indicators;

import android.graphics.Canvas;
import android.support.annotation.ColorInt;

public interface ClawAnimatedIndicatorInterface {

    long DEFAULT_DURATION = 300L;

    void setSelectedTabIndicatorColor(@ColorInt int color);

    void setSelectedTabIndicatorHeight(int height);

    void setSelectedTabIndicatorWidth(int width);

    /**
     * Takes a start and end value for the left, right and top edges only; no bottom value is
     * passed.
     */
    void setIntValues(int startLeft, int endLeft, int startRight, int endRight, int startTop,
                      int endTop);

    void draw(Canvas canvas);

    void setCurrentPlayTime(long playTime);

    long getDuration();

}
