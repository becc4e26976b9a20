/*
 * Checks SearchActivity against the ShopStandIn server, and SearchResultAdapter on its own. The
 * first test goes from hot keywords through a search and back to the keyword list, which then
 * gains a history group and a footer. It then clears that history, checking both the view and
 * DBUtils storage. The second test builds an adapter directly from Product objects whose only set
 * field is the chuchu id and checks a recycled row's gap view.
 */
package com.calravo.purchase.search;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.storage.db.DBUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** Hot keywords; a tapped one is searched (outside products under their divider) and kept in the history, which clears. */
    @Test
    public void keywordSearchesAndHistoryClears() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ExpandableListView keywords = activity.findViewById(R.id.searchKeywordList);
        ShopStandIn.idleUntil(() -> keywords.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = keywords.getExpandableListAdapter();
        // Before any search only one group exists; the history group appears only after a search
        // is made.
        assertEquals(1, groups.getGroupCount());
        assertEquals("连衣裙", groups.getChild(0, 0));

        // Flat position 1 is the row after group 0's header, which the test relies on being the
        // 连衣裙 child.
        keywords.performItemClick(null, 1, 0);
        ListView results = activity.findViewById(R.id.searchResultList);
        ShopStandIn.idleUntil(() -> results.getAdapter() != null);
        // Of the three result rows, row 1 hides the fromTaobao divider and row 2 shows it, so the
        // divider appears where the second kind of product begins.
        assertEquals(3, results.getAdapter().getCount());
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(View.GONE, results.getAdapter().getView(1, null, parent).findViewById(R.id.fromTaobao).getVisibility());
        assertEquals(View.VISIBLE, results.getAdapter().getView(2, null, parent).findViewById(R.id.fromTaobao).getVisibility());

        // Back from the results hides the result list instead of leaving the screen, and the
        // keyword list reloads asynchronously with the search just made in a second group.
        activity.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        ShopStandIn.idleUntil(() -> keywords.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("连衣裙", keywords.getExpandableListAdapter().getChild(1, 0));
        // One footer accompanies the history group, and none remains once history is cleared.
        assertEquals(1, keywords.getFooterViewsCount());

        activity.findViewById(R.id.searchClearHistory).performClick();
        // Clearing is also checked in storage: asking for up to 20 search records returns none.
        assertTrue(DBUtils.getInstance(activity).getClonedSearchRecords(20).isEmpty());
        assertEquals(1, keywords.getExpandableListAdapter().getGroupCount());
        assertEquals(0, keywords.getFooterViewsCount());
    }

    /** A row that showed the outside-products divider at the top keeps its grey gap when reused lower down. */
    @Test
    public void reusedDividerRowShowsItsGap() {
        Context context = RuntimeEnvironment.getApplication();
        // One product yields one row at position 0, where the grey gap is hidden.
        SearchResultAdapter adapter = new SearchResultAdapter(context, products(""));
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.fromTaobaoGrayArea).getVisibility());

        // Passing the first row back as convertView for position 1 checks that a reused row
        // recomputes the gap instead of keeping the hidden state it had at position 0.
        adapter.changeDataSet(products("101", ""));
        assertEquals(View.VISIBLE, adapter.getView(1, row, parent).findViewById(R.id.fromTaobaoGrayArea).getVisibility());
    }

    /**
     * Builds one Product per argument, setting only its chuchu id; argument order becomes row
     * order.
     */
    private static ArrayList<Product> products(String... chuchuIds) {
        ArrayList<Product> list = new ArrayList<>();
        for (String id : chuchuIds) {
            Product p = new Product();
            p.setChuchuId(id);
            list.add(p);
        }
        return list;
    }
}
