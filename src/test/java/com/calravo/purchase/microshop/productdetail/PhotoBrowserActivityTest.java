/*
 * Checks that PhotoBrowserActivity, opened on the last of two image URLs, answers a leftward swipe
 * on its pager by showing the next tip view. The touch events go straight to the pager, and the
 * tip is checked at once with no waiting.
 */
package com.calravo.purchase.microshop.productdetail;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calravo.purchase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {

    /** Opened on its last image, a swipe past it shows the tip to go on. */
    @Test
    public void swipePastTheImageItOpensOn() {
        ArrayList<String> images = new ArrayList<String>();
        images.add("http://img.example/1.png");
        images.add("http://img.example/2.png");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowserActivity.class)
                .putExtra("images", images).putExtra("index", 1);
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, in).setup().get();
        View pager = browser.findViewById(R.id.viewpager_image);
        long t = SystemClock.uptimeMillis();
        // Down at x 300 and up at x 100 on the same row, 50 ms apart, is a 200 px drag to the
        // left, past the last page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.tv_tip_next).getVisibility());
    }
}
