/*
 * Checks that IntentThread hands posted intents to onHandleIntent one at a time, in posting order,
 * on a worker thread named after the constructor argument.
 */
package com.calravo.core.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntentThreadTest {

    @Test
    public void intentsAreHandledInOrderOnTheWorker() throws Exception {
        // One count per posted intent; the await at 338 returns once both have been handled.
        final CountDownLatch done = new CountDownLatch(2);
        final List<String> seen = new ArrayList<>();
        IntentThread thread = new IntentThread("upload") {
            @Override
            protected void onHandleIntent(Intent intent) {
                // Each entry records the handling thread's name with the action, so the asserts
                // check both the thread and the order.
                seen.add(Thread.currentThread().getName() + ":" + intent.getAction());
                done.countDown();
            }
        };
        thread.post(new Intent("first"));
        thread.post(new Intent("second"));
        // Waits up to 5 seconds; the latch also makes the worker's additions to the unsynchronized
        // list visible here.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        thread.quit();
        assertEquals("upload:first", seen.get(0));
        assertEquals("upload:second", seen.get(1));
    }
}
