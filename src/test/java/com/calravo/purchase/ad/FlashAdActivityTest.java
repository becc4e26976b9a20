/*
 * Builds FlashAdActivity with no server started and moves the main looper's clock on by 30 seconds
 * to check that it leaves by itself.
 */
package com.calravo.purchase.ad;

import android.os.Looper;

import com.calravo.purchase.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashAdActivityTest {

    /** Without a choice the flash ad is skipped after 30 s, on to the main screen. */
    @Test
    public void skipsItselfAfterThirtySeconds() {
        FlashAdActivity ad = Robolectric.buildActivity(FlashAdActivity.class).setup().get();
        // idleFor runs every task that falls due within the 30 s, so a delayed task posted during
        // setup fires without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // If nothing was started, getNextStartedActivity returns null and this line fails with an
        // exception instead of an assertion.
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}
