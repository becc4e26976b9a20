/*
 * Drives PullToRefreshListView with synthetic touch drags on a 480 by 800 layout and counts
 * pull-down callbacks. A long pull starts a refresh that keeps the header shown (negative scroll)
 * until onRefreshComplete. A short pull, or any pull in DISABLED mode, does nothing. A separate
 * test checks that the back-ward position listener fires once across two layout passes.
 */
package com.calravo.core.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView view;
    private int pullDowns;

    @Before
    public void setUp() {
        // Built with null attributes, so the view's defaults apply.
        view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        // Laid out before any drag, since touch handling needs a measured size.
        layOut();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDowns++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    private void layOut() {
        // Exact specs force a 480 by 800 size before layout places the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        long t = 0;
        // All four events share down time 0, step 10 ms apart and keep x at 10; the first move
        // goes 30 px before the jump to toY.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, fromY + 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullDownRefreshesUntilComplete() {
        // A 300 px pull fires one callback and leaves the view refreshing with its header shown.
        drag(100, 400);
        assertEquals(1, pullDowns);
        assertTrue(view.isRefreshing());
        assertTrue(view.getScrollY() < 0);

        // Completion scrolls back to 0 and ends the refresh, so the next pull counts again.
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
        drag(100, 400);
        assertEquals(2, pullDowns);
    }

    @Test
    public void shortOrDisabledPullDoesNotRefresh() {
        // An 80 px pull starts no refresh, and the scroll returns to 0.
        drag(100, 180);
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());

        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(100, 400);
        assertEquals(0, pullDowns);
    }

    @Test
    public void listNearItsEndTellsBackWardPositionOnce() {
        final int[] calls = {0};
        // Only three items exist, yet position 4 still triggers the listener; the second layout
        // pass at 713 checks that it does not fire again.
        view.setBackWardPosition(4);
        view.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                calls[0]++;
            }
        });
        view.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        layOut();
        view.getRefreshableView().requestLayout();
        layOut();
        assertEquals(1, calls[0]);
    }
}
