/*
 * Checks the shop pages for shop s1: StoreActivity's header and product list, a product tap during
 * a refresh, and the inspected-product, category and filtered-category screens. Each page is built
 * from an intent made by shop with the same shop_id extra. Each test waits through
 * ShopStandIn.idleUntil until a list or container holds the expected number of items before
 * asserting. The category screen's tap queues the filtered screen, whose intent the test then
 * builds directly.
 */
package com.calravo.purchase.microshop.store;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.view.mhvp.PullToRefreshInnerListView;
import com.calravo.purchase.microshop.adapter.StoreAdapter;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.microshop.storenew.activity.InspectionProductListActivity;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryActivity;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * Every page here takes only the shop_id extra, so one builder serves all of them.
     */
    private static Intent shop(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("shop_id", "s1");
    }

    /** The shop page: its header and its products by sales in a grid. */
    @Test
    public void showsTheShopAndItsProducts() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shop(StoreActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) store.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter because the list has a header; unwrapping
        // it gives the StoreAdapter holding only the products.
        StoreAdapter products = (StoreAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ShopStandIn.idleUntil(() -> products.getItemCount() == 2);
        // Position 0 of the outer adapter is the header row with the shop name, not a product.
        assertEquals("北岸旗舰店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.store_name)).getText().toString());
        // Products are read through StoreAdapter's own getItemCount and getItem, not through the
        // outer list's positions.
        assertEquals("m1", ((com.calravo.purchase.app.model.Product) products.getItem(0)).getProduct_id());
    }

    /** A product shown while a pull to refresh is still loading opens its detail when tapped. */
    @Test
    public void productOpensWhileRefreshing() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shop(StoreActivity.class)).setup().get();
        PullToRefreshListView refresh = store.findViewById(R.id.pull_refresh_listview);
        ListView list = refresh.getRefreshableView();
        StoreAdapter products = (StoreAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ShopStandIn.idleUntil(() -> products.getItemCount() == 2);
        // No wait follows the pull, so the tap on the first product's first child view comes while
        // the refresh is unfinished.
        ShopStandIn.pull(refresh);
        ((ViewGroup) products.getView(0, null, list)).getChildAt(0).performClick();
        // The queued intent must name ProductDetailActivity and carry product_id m1, the first
        // product loaded.
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("product_id"));
    }

    /** The newer shop pages: the inspected products, the categories, a group's category tabs. */
    @Test
    public void showsInspectedProductsAndCategories() throws Exception {
        InspectionProductListActivity inspected = Robolectric.buildActivity(InspectionProductListActivity.class,
                shop(InspectionProductListActivity.class)).setup().get();
        ListView list = ((PullToRefreshInnerListView) inspected.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        // getCount counts list rows; the next assertion checks StoreAdapter's own item count of 1.
        ShopStandIn.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, ((StoreAdapter) list.getAdapter()).getItemCount());

        ShopCategoryActivity categories = Robolectric.buildActivity(ShopCategoryActivity.class,
                shop(ShopCategoryActivity.class)).setup().get();
        LinearLayout groups = categories.findViewById(R.id.container);
        // Three children once loaded; the tap then goes to the first child of the second one.
        ShopStandIn.idleUntil(() -> groups.getChildCount() == 3);
        ((LinearLayout) groups.getChildAt(1)).getChildAt(0).performClick();
        Intent tabs = shadowOf(categories).getNextStartedActivity();
        assertEquals(ShopCategoryWithFilterActivity.class.getName(), tabs.getComponent().getClassName());

        ShopCategoryWithFilterActivity filter = Robolectric.buildActivity(ShopCategoryWithFilterActivity.class, tabs).setup().get();
        ViewPager pager = filter.findViewById(R.id.all_viewpager);
        // The filtered screen's pager has 2 tabs, asserted right after setup without waiting.
        assertEquals(2, pager.getAdapter().getCount());
        // Each clause guards the next: a fragment must exist and have a view before its list is
        // read, so the polling does not fail on nulls.
        ShopStandIn.idleUntil(() -> filter.getSupportFragmentManager().getFragments().size() > 0
                && filter.getSupportFragmentManager().getFragments().get(0).getView() != null
                && ((ListView) filter.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.orders_product_list)).getAdapter().getCount() > 0);
        ListView first = filter.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.orders_product_list);
        assertEquals(1, ((StoreAdapter) first.getAdapter()).getItemCount());
    }
}
