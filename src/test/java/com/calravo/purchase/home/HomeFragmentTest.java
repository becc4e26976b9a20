/*
 * Drives the main screen's 99 tab end to end under Robolectric, against the server that
 * ShopStandIn starts once for the class and stops after it. The single test builds MainActivity
 * and finds HomeFragment by its tab tag. Tabs, banners, grid pages, pictures and stats pings all
 * arrive after server answers, so the test waits on a condition with ShopStandIn.idleUntil before
 * each group of checks. The steps run in a fixed order: tab colours, banner header, events and
 * tip, the paged grid and one decoded picture, a pull-down refresh, then taps that start the
 * special and product detail screens.
 */
package com.calravo.purchase.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.adapter.CalravoFragmentPagerAdapter;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.banner.BannerViewPager;
import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.home.list.HomeListFragment;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.stub.shop.PersonalApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs once before any test, so every activity built in this class finds the server already
     * answering; stopServer undoes it after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * The main screen's 99 tab: price tabs, banners, events, the today tip, the grid paged with the
     * stand-in's pictures; refresh; an event opens its special, a product its detail and sends its
     * realtime ping.
     */
    @Test
    public void homeShowsItsTabsHeaderAndPagedGrid() throws Exception {
        // setup() takes the activity through create, start and resume, so the 99 tab's fragment
        // can be looked up by its tag straight after.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_99);
        ViewPager pager = home.getView().findViewById(R.id.pager);
        // The pager gets its adapter only after the home answer arrives; every check on tabs and
        // pages below depends on this wait.
        ShopStandIn.idleUntil(() -> pager.getAdapter() != null);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("9块9", pager.getAdapter().getPageTitle(0));
        // The selected price tab and the others read on the strip, and differ.
        PagerSlidingTabStrip tabs = home.getView().findViewById(R.id.tabs);
        // The strip's background is a GradientDrawable, so the default colour of its colour list
        // gives the strip colour that both tab texts are measured against.
        int strip = ((GradientDrawable) tabs.getBackground()).getColor().getDefaultColor();
        // The strip's first child is the row with one TextView per tab in page order, so child 0
        // is the selected first page and child 1 an unselected one.
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        int selected = ((TextView) row.getChildAt(0)).getCurrentTextColor();
        int other = ((TextView) row.getChildAt(1)).getCurrentTextColor();
        // 4.5 is the WCAG AA minimum contrast ratio for normal text, and both the selected and the
        // unselected text must reach it.
        assertTrue(ColorUtils.calculateContrast(selected, strip) >= 4.5 && ColorUtils.calculateContrast(other, strip) >= 4.5);
        // Equal colours would pass the contrast check yet hide which tab is selected.
        assertNotEquals(selected, other);
        BannerFragment banner = (BannerFragment) home.getChildFragmentManager().findFragmentById(R.id.bannerHeaderHome);
        // Three banners, with the last and first copied to the ends for the wrap-around.
        assertEquals(5, ((BannerViewPager) banner.getView().findViewById(R.id.bannerViewPager)).getAdapter().getCount());
        // One indicator dot per real banner, 3, while the pager's count of 5 includes the two
        // wrap-around copies.
        assertEquals(3, ((ViewGroup) banner.getView().findViewById(R.id.bannerIndicatorContainer)).getChildCount());
        ViewGroup events = home.getView().findViewById(R.id.eventContainer);
        assertEquals(3, events.getChildCount());
        // The tip sits in the activity's layout, not the fragment's, so it is looked up on the
        // activity.
        TextView tip = activity.findViewById(R.id.toastDataUpdateTips);
        assertEquals("今日上新3件", tip.getText().toString());

        // Page 1 came with the home answer; the list asks for page 2 as its end shows.
        HomeListFragment list = (HomeListFragment) home.getChildFragmentManager().findFragmentByTag(
                CalravoFragmentPagerAdapter.makeFragmentName(pager.getId(), 0));
        ListView grid = list.getView().findViewById(R.id.homeListView);
        GridViewWithHeaderBaseAdapter cells = (GridViewWithHeaderBaseAdapter) grid.getAdapter();
        // The grid's adapter exists before its rows fill in, so the wait is on the item count and
        // not on the adapter.
        ShopStandIn.idleUntil(() -> cells.getItemCount() == 3);
        assertEquals(3, cells.getItemCount());
        // A cell shows the product's picture from the stand-in, decoded, not the placeholder.
        ImageView picture = ((ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid))
                .getChildAt(0).findViewById(R.id.imgItemProduct);
        // A placeholder is shown first; only once the loaded picture is set does the drawable
        // become a BitmapDrawable.
        ShopStandIn.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        BitmapFactory.Options rgb565 = new BitmapFactory.Options();
        // RGB_565 keeps 5, 6 and 5 bits per channel, so the served bytes are decoded with the same
        // preferred config as the shown bitmap and compared at that reduced depth.
        rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
        // Reads the picture straight from the product's image URL, bypassing the app, to get the
        // reference pixels.
        Bitmap served = BitmapFactory.decodeStream(new URL(((Product) cells.getItem(0)).getImgUrl()).openStream(), null, rgb565);
        assertEquals(served.getPixel(0, 0), shown.getPixel(0, 0));

        // A pull-down reloads page 1, whose header comes back through HomeRefreshEvent.
        home.onPullDownToRefresh(null);
        // A refresh replaces the banner fragment, so the wait is on a change of identity rather
        // than on its content.
        ShopStandIn.idleUntil(() -> home.getChildFragmentManager().findFragmentById(R.id.bannerHeaderHome) != banner);
        Fragment newBanner = home.getChildFragmentManager().findFragmentById(R.id.bannerHeaderHome);
        assertNotSame(banner, newBanner);

        events.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // later call below gets the product detail intent, not this one.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The special screen receives its query as a string that must name the "special" key.
        assertTrue(opened.getStringExtra("query").contains("\"special\""));

        ((ViewGroup) grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid)).getChildAt(0).performClick();
        // Robolectric records started intents without launching them, so the detail screen is
        // built here from the recorded intent.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail loads after setup returns; the title is read only once the presenter holds
        // it.
        ShopStandIn.idleUntil(() -> detail.getPresenter().getDetail() != null);
        assertEquals(((Product) cells.getItem(0)).getTitle(),
                ((TextView) detail.findViewById(R.id.micro_detail_title)).getText().toString());
        // The tap sent the product's realtime ping to the stats stand-in.
        PersonalApi stats = PersonalApi.of(ShopStandIn.server());
        // The ping is sent separately from the detail's loading, so it gets its own wait before
        // the check that the product's title was recorded.
        ShopStandIn.idleUntil(() -> stats.pings().contains(((Product) cells.getItem(0)).getTitle()));
        assertTrue(stats.pings().contains(((Product) cells.getItem(0)).getTitle()));
    }
}
