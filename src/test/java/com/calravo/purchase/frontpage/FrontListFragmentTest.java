/*
 * Tests FrontListFragment as MainActivity's new category tab and inside CategoryActivity, against
 * the shop server on 127.0.0.1. grid() unwraps the list's header adapter to the product grid
 * adapter, and returns null before one is set so waits can poll from the start. ids() joins the
 * shown product ids in order. The tests cover paging to the last page, refresh, recreation, a
 * refresh that races a page load, and the API host switch after a server error.
 */
package com.calravo.purchase.frontpage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.categorynew.CategoryActivity;
import com.calravo.purchase.categorynew.CategoryGridFragment;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrontListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    private static GridViewWithHeaderBaseAdapter grid(ListView list) {
        return list.getAdapter() == null ? null
                : (GridViewWithHeaderBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The main screen's new category tab: header with categories and keywords, products paged to the end, refresh, a category opens its page. */
    @Test
    public void categoryTabPagesItsProducts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(R.id.main_tab_category);
        shadowOf(Looper.getMainLooper()).idle();
        FrontListFragment front = (FrontListFragment) activity.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_CATEGORY);
        ListView list = front.getListView();
        // Waits for the grid and for the header's three child fragments, one of which is the
        // category grid clicked at the end.
        ShopStandIn.idleUntil(() -> grid(list) != null && front.getChildFragmentManager().getFragments().size() == 3);

        assertEquals(View.VISIBLE, list.findViewById(R.id.categoryNewArrivals).getVisibility());
        assertEquals(View.VISIBLE, front.getView().findViewById(R.id.keywordsWhatIsHot).getVisibility());

        // Two products a page; the list asks for more as its end shows, up to the last page.
        ShopStandIn.idleUntil(() -> {
            // Each round asks for the next page. Six products means three pages of two, after
            // which the server reports the last page.
            front.getPresenter().onBackWardPositionVisible();
            return grid(list).getItemCount() == 6;
        });
        assertEquals(6, grid(list).getItemCount());
        // The last-page footer is shown once no further page is left.
        assertEquals(View.VISIBLE, list.findViewById(R.id.footerLastPageView).getVisibility());

        // A refresh starts again from page 1, which replaces the list.
        front.getPresenter().onRefresh();
        // Fewer than 6 is the sign that page 1 replaced the list rather than being added to it.
        ShopStandIn.idleUntil(() -> grid(list).getItemCount() < 6);
        assertTrue(grid(list).getItemCount() < 6);

        CategoryGridFragment categories = (CategoryGridFragment) front.getChildFragmentManager().findFragmentById(R.id.categoryCategoriesContainer);
        ((ViewGroup) ((ViewGroup) categories.getView()).getChildAt(0)).getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("query").contains("\"categoryId\":\"2\""));
    }

    /** A keyword's page (template CATEGORY1) shows its products under its title, and again once recreated. */
    @Test
    public void keywordPageKeepsItsQueryWhenRecreated() throws Exception {
        // template CATEGORY1 gives a keyword page, whose title comes from the textTitle extra.
        Intent intent = new Intent().putExtra("template", "CATEGORY1").putExtra("textTitle", "T恤")
                .putExtra("query", "{\"module\":\"search\",\"function\":\"new\",\"keyword\":\"T恤\"}");
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        FrontListFragment page = (FrontListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.tabs_page_container);
        ShopStandIn.idleUntil(() -> grid(page.getListView()) != null);
        assertEquals(1, grid(page.getListView()).getItemCount());
        assertEquals("T恤", controller.get().getTitle().toString());

        // recreate() destroys the activity and builds it again from saved state, so the page must
        // find its query again and load the same single product.
        controller.recreate();
        // Looked up again on the recreated activity rather than reusing the earlier reference.
        FrontListFragment again = (FrontListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.tabs_page_container);
        ShopStandIn.idleUntil(() -> grid(again.getListView()) != null);
        assertEquals(1, grid(again.getListView()).getItemCount());
    }

    private static String ids(ListView list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < grid(list).getItemCount(); i++) {
            ids.append(((Product) grid(list).getItem(i)).getId()).append(' ');
        }
        // trim drops the trailing space, and an empty grid gives an empty string.
        return ids.toString().trim();
    }

    /** A refresh while the next page loads leaves that page to be added after the first. */
    @Test
    public void refreshWhileAPageLoadsKeepsThePages() throws Exception {
        Intent intent = new Intent().putExtra("query", "{\"module\":\"search\",\"function\":\"new\"}");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        FrontListFragment page = (FrontListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabs_page_container);
        ShopStandIn.idleUntil(() -> grid(page.getListView()) != null);

        // Asks for page 2 and then refreshes at once, so page 2's reply arrives after the refresh
        // has started.
        page.getPresenter().onBackWardPositionVisible();
        page.getPresenter().onRefresh();
        ShopStandIn.idleUntil(() -> {
            page.getPresenter().onBackWardPositionVisible();
            return grid(page.getListView()).getItemCount() >= 6;
        });
        // Three pages of two, each product once in this fixed order; a lost or duplicated page
        // would change the string.
        assertEquals("302 301 202 201 102 101", ids(page.getListView()));
    }

    /** A server error on the page's request moves the app to the next API host. */
    @Test
    public void serverErrorSwitchesTheHost() throws Exception {
        // The unknown module makes the server answer the page's request with an error.
        Intent intent = new Intent().putExtra("query", "{\"module\":\"nosuch\"}");
        // URL.HOST is static and shared by every test, so its value is saved here and put back in
        // finally.
        String host = URL.HOST;
        try {
            CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            ShopStandIn.idleUntil(() -> !URL.HOST.equals(host));
            assertEquals("api.shop.example", URL.HOST);
        } finally {
            // Puts the saved host back even if the wait or the assert fails.
            URL.resetAPIHost(host);
        }
    }
}
