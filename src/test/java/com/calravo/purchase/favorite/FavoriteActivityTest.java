package com.calravo.purchase.favorite;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.stub.shop.PersonalApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** Both sources under their tip; a tap opens an item's template; in edit mode a shop product and an outside one are deleted on the server. */
    @Test
    public void editModeDeletesCheckedFavorites() throws Exception {
        // Stored before setup, because the list request is made while the activity is set up.
        AccountUtils.setAuthToken(RuntimeEnvironment.getApplication(), "tok-alice");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = ((com.calravo.core.pulltorefresh.library.PullToRefreshListView)
                activity.findViewById(R.id.favoriteListView)).getRefreshableView();
        ShopStandIn.idleUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Rows 0 to 2 are from one source, row 3 is the null item for the tip, and row 4 is the
        // other source's product.
        assertEquals(5, adapter.getCount());
        assertNull(adapter.getItem(3));

        // The row below the tip is the outside product, which opens its page.
        list.performItemClick(null, list.getHeaderViewsCount() + 4, 0);
        // The intent the favourites screen started is built into MyWebViewActivity to read the URL
        // it loaded.
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("https://item.example/9001", shadowOf(web.getCurrentWebView()).getLastLoadedUrl());

        activity.findViewById(R.id.favoriteEdit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favoriteFooter).getVisibility());
        // In edit mode, clicking a row view toggles its check. Rows 0 and 4 take one item from
        // each source, so the button shows 2.
        adapter.getView(0, null, list).performClick();
        adapter.getView(4, null, list).performClick();
        assertEquals("删除(2)", ((TextView) activity.findViewById(R.id.favoriteDelete)).getText().toString());

        activity.findViewById(R.id.favoriteDelete).performClick();
        // Five rows minus the two checked items leaves 3, and the tip row also goes once its
        // source is empty, leaving 2.
        ShopStandIn.idleUntil(() -> adapter.getCount() == 2);
        assertEquals(2, adapter.getCount());
        // Reads the server's stored arrays directly: one shop id is gone and the other source's
        // array is empty.
        JSONObject left = PersonalApi.of(ShopStandIn.server()).favoritesOf("1001");
        assertEquals("[\"201\",\"301\"]", left.getJSONArray("chuchu").toJSONString());
        assertEquals("[]", left.getJSONArray("taobao").toJSONString());
    }

    /** Every favourite deleted, then favourites back on the server: a refresh shows them. */
    @Test
    public void favoritesBackAfterAllDeletedShowOnRefresh() throws Exception {
        AccountUtils.setAuthToken(RuntimeEnvironment.getApplication(), "tok-alice");
        JSONObject favorites = PersonalApi.of(ShopStandIn.server()).favoritesOf("1001");
        // before is a separate copy made by writing favorites to JSON and parsing it back, so the
        // delete can't change the ids it holds.
        JSONObject before = JSON.parseObject(favorites.toJSONString());
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = ((com.calravo.core.pulltorefresh.library.PullToRefreshListView)
                activity.findViewById(R.id.favoriteListView)).getRefreshableView();
        ShopStandIn.idleUntil(() -> list.getAdapter() != null);
        ListAdapter first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int shown = first.getCount();

        activity.findViewById(R.id.favoriteEdit).performClick();
        activity.findViewById(R.id.favoriteSelectAll).performClick();
        activity.findViewById(R.id.favoriteDelete).performClick();
        // Waits for a new wrapped adapter, the sign that the reply to the delete has been applied.
        ShopStandIn.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != first);
        // Puts the earlier ids back into the arrays the server answers from, so the refresh finds
        // every favourite again.
        favorites.getJSONArray("chuchu").addAll(before.getJSONArray("chuchu"));
        favorites.getJSONArray("taobao").addAll(before.getJSONArray("taobao"));

        activity.getPresenter().onRefreshFavoriteList();
        // shown is the row count from before the delete, and the refreshed list must reach it
        // again.
        ShopStandIn.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == shown);
        assertEquals(shown, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
