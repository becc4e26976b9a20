/*
 * Checks PageSwitchLayout, a vertical two-page layout: drags scroll it between pages only past a
 * threshold and only while switching is enabled, and each switch reports which page it landed on.
 * Two empty pages fill a 500 by 1000 layout, so a page is 1000 pixels tall.
 */
package com.prinonix.claw.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageSwitchLayoutTest {
    /**
     * Rebuilt before each test, so scroll position and enabled state never carry over between
     * tests.
     */
    private PageSwitchLayout layout;
    /**
     * Records each onPageTwo value the switch callback reports, in order.
     */
    private final List<Boolean> switches = new ArrayList<>();

    @Before
    public void twoPages() {
        layout = new PageSwitchLayout(RuntimeEnvironment.getApplication());
        layout.addView(new FrameLayout(layout.getContext()));
        layout.addView(new FrameLayout(layout.getContext()));
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand gives the pages real height without an activity.
        layout.layout(0, 0, 500, 1000);
        layout.setSwitchCallback((l, onPageTwo) -> switches.add(onPageTwo));
    }

    /** A vertical drag by dy pixels, then the settling animation. */
    private void drag(int fromY, int dy) {
        // The ten moves are spread evenly over dy; for dy -300 from 800 they step 30 pixels at a
        // time up to 500.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 250, fromY + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 250, fromY + dy, 0));
        // Idling the main looper for a second lets the settle animation finish before the scroll
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void switchesOnlyPastAFifthAndWhileEnabled() {
        // A 150-pixel drag stays on page one and a 300-pixel drag switches, so the threshold lies
        // between 15% and 30% of the 1000-pixel page, consistent with a fifth, 200.
        drag(800, -150);
        assertEquals(0, layout.getScrollY());
        drag(800, -300);
        assertEquals(1000, layout.getScrollY());
        layout.disableSwitcher();
        // While disabled, a 400-pixel drag neither scrolls nor reports.
        drag(200, 400);
        assertEquals(1000, layout.getScrollY());
        layout.enableSwitcher();
        drag(200, 400);
        assertEquals(0, layout.getScrollY());
        // Only the two real switches reported: true on reaching page two, false on returning.
        assertEquals(List.of(true, false), switches);
    }
}
