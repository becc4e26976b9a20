/*
 * Checks the adapter's load-more paging with a plain RecyclerView and a listener that appends rows
 * named "row N". The adapter starts with 20 rows. Each scroll to the last item may call the
 * listener, which adds a page, marks the load complete and ends paging after a page shorter than
 * 20.
 */
package com.prinonix.claw.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleBindingListAdapterTest {

    /** Pages of 20 as the claw lists load them; a short page ends paging. */
    @Test
    public void scrollingToTheEndLoadsPagesUntilAShortOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Uses the platform's single-line list item layout with a first page of rows 0 to 19.
        SimpleBindingListAdapter<String, ViewDataBinding> adapter =
                new SimpleBindingListAdapter<>(android.R.layout.simple_list_item_1, rows(0, 20));
        // A one-element array lets the lambda count requests.
        int[] requests = {0};
        adapter.setOnLoadMoreListener(() -> {
            requests[0]++;
            // Numbering continues from the current size. The first request gets a full page of 20
            // and every later request gets 5.
            List<String> page = rows(adapter.getData().size(), requests[0] == 1 ? 20 : 5);
            adapter.addData(page);
            // loadMoreComplete follows every page; loadMoreEnd after a short page stops further
            // requests.
            adapter.loadMoreComplete();
            if (page.size() < 20) {
                adapter.loadMoreEnd();
            }
        }, list);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out the first 20 rows alone must not ask for more.
        assertEquals(0, requests[0]);

        // The first scroll loads rows 20 to 39 and the second loads rows 40 to 44, ending paging.
        // The third finds paging ended and asks nothing, so there are 2 requests and 20 + 20 + 5 =
        // 45 rows, the last being "row 44".
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, requests[0]);
        assertEquals(45, adapter.getData().size());
        assertEquals("row 44", adapter.getItem(44));
    }

    private static List<String> rows(int from, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            rows.add("row " + i);
        }
        return rows;
    }
}
