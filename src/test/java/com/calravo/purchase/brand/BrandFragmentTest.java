/*
 * Drives the brands tab of MainActivity against the shop server on 127.0.0.1. openBrandsTab opens
 * the tab, and picked() finds the first page's BrandListFragment by the tag the pager adapter gave
 * it. brands() counts only data rows, so waits compare it against 2 for page 1 and 3 once page 2
 * is added. The last two tests check that pull-to-refresh and page loads interleave without losing
 * page 2 or pushing page 1 off the top.
 */
package com.calravo.purchase.brand;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.adapter.CalravoFragmentPagerAdapter;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrandFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** The main screen's brands tab: category tabs; the picked brands paged under banners and the daily tip; a brand opens its special. */
    @Test
    public void brandsShowCategoriesAndPagedBrands() throws Exception {
        BrandFragment brand = openBrandsTab();
        ViewPager pager = brand.getView().findViewById(R.id.pager);
        // The pager adapter is only set once the server has answered, which openBrandsTab waits
        // for. Page 0 holds the picked brands checked below.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0));

        BrandListFragment picked = picked(brand);
        ListView list = picked.getListView();
        ShopStandIn.idleUntil(() -> {
            // Each round calls onBackWardPositionVisible, which asks for the next page as a list
            // scrolled to its end would. Page 1 holds two brands and page 2 one, so 3 means both
            // pages arrived.
            picked.getPresenter().onBackWardPositionVisible();
            return brands(list) == 3;
        });
        assertEquals("今日更新3个品牌", ((TextView) list.findViewById(R.id.updateTipText)).getText().toString());
        assertTrue(picked.getChildFragmentManager().findFragmentById(R.id.bannerHeaderHome) instanceof BannerFragment);

        // Positions include the header rows, so header count + 2 is the third brand, which is the
        // one from page 2.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Intent opened = shadowOf(brand.getActivity()).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The brand's title is passed to the special's screen in the brand_title extra.
        assertEquals("西岭", opened.getStringExtra("brand_title"));
    }

    /** Each pull to refresh reloads page 1; reaching its end loads page 2 again, though its item count was told before. */
    @Test
    public void pullToRefreshThenEndLoadsNextPage() throws Exception {
        BrandListFragment picked = picked(openBrandsTab());
        PullToRefreshListView refresh = picked.getView().findViewById(R.id.listView);
        ListView list = picked.getListView();
        // The check is >= 2 because it only waits for page 1; page 2 may already be there.
        ShopStandIn.idleUntil(() -> brands(list) >= 2);
        for (int pull = 0; pull < 2; pull++) {
            ShopStandIn.pull(refresh);
            // Once refreshing ends, page 1 has replaced the list, so exactly 2 brands are left.
            ShopStandIn.idleUntil(() -> !refresh.isRefreshing());
            assertEquals(2, brands(list));
            // To the end and back to the top before page 2 comes in.
            for (int i = 0; i < 20; i++) {
                // Each step scrolls by one list height. Ten steps down reach the end, which asks
                // for page 2, and ten steps up return to the top.
                list.scrollListBy(i < 10 ? list.getHeight() : -list.getHeight());
            }
            // In the second round this shows that page 2 is requested again after a refresh has
            // reset the paging.
            ShopStandIn.idleUntil(() -> brands(list) == 3);
            assertEquals(3, brands(list));
        }
    }

    /** A pull to refresh while page 2 is on its way shows page 1 from the top. */
    @Test
    public void pullWhileNextPageLoadsShowsPageOneFirst() throws Exception {
        BrandListFragment picked = picked(openBrandsTab());
        PullToRefreshListView refresh = picked.getView().findViewById(R.id.listView);
        ListView list = picked.getListView();
        ShopStandIn.idleUntil(() -> {
            picked.getPresenter().onBackWardPositionVisible();
            return brands(list) == 3;
        });
        // The first brand under the headers is remembered so it can be compared after the racing
        // refresh.
        String top = ((Brand) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle();
        ShopStandIn.pull(refresh);
        ShopStandIn.idleUntil(() -> !refresh.isRefreshing());
        // Asks for page 2 right after the refresh, so its reply is in flight when the second pull
        // starts.
        picked.getPresenter().onBackWardPositionVisible();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2's answer waits on the main looper until the pull has asked for page 1.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        ShopStandIn.pull(refresh);
        ShopStandIn.idleUntil(() -> !refresh.isRefreshing());
        // Page 1's first brand must still be on top, so the late page 2 reply must not have pushed
        // it down.
        assertEquals(top, ((Brand) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
    }

    private static BrandFragment openBrandsTab() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(R.id.main_tab_brand);
        // Runs the tab switch that check() posted, so the tab fragment exists before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        BrandFragment brand = (BrandFragment) activity.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_BRAND);
        ViewPager pager = brand.getView().findViewById(R.id.pager);
        // The pager only gets its adapter after the server's categories arrive, so callers can
        // read pages straight away.
        ShopStandIn.idleUntil(() -> pager.getAdapter() != null);
        return brand;
    }

    private static BrandListFragment picked(BrandFragment brand) {
        // makeFragmentName rebuilds, from the pager's id and position 0, the tag under which the
        // adapter added the first page's fragment.
        int pagerId = brand.getView().findViewById(R.id.pager).getId();
        return (BrandListFragment) brand.getChildFragmentManager().findFragmentByTag(
                CalravoFragmentPagerAdapter.makeFragmentName(pagerId, 0));
    }

    private static int brands(ListView list) {
        // Subtracts the header and footer rows, so only brands are counted. It returns 0 while no
        // adapter is set, so waits can poll from the start.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
