package com.calravo.purchase.buy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.adapter.CalravoFragmentPagerAdapter;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.buy.picked.TwoColumsFragment;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    private static int count(ListView list) {
        // Unwraps the list's header adapter to the grid adapter and reads its item count, not the
        // list's row count, which differs when two products share a row.
        return ((GridViewWithHeaderBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItemCount();
    }

    /** The main screen's picks tab: module tabs, the first-visit tip, the picked products paged in two columns; a product opens its detail. */
    @Test
    public void picksShowModulesAndPagedProducts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(R.id.main_tab_buy);
        // Runs the posted tab switch, so the buy fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        BuyFragment buy = (BuyFragment) activity.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_BUY);
        ViewPager pager = buy.getView().findViewById(R.id.pager);
        ShopStandIn.idleUntil(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("九块九精", pager.getAdapter().getPageTitle(1));
        // The latest dialog shown must be the first-visit tip. A single touch must dismiss it and
        // clear the first-visit flag kept by CalravoConfiguration.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof FloatingDialog && tip.isShowing());
        // A down event at 0,0 with time 0 is all the dialog is given.
        tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(tip.isShowing());
        assertFalse(CalravoConfiguration.getInstance().isFirstComeZdm(activity));

        TwoColumsFragment picked = (TwoColumsFragment) buy.getChildFragmentManager().findFragmentByTag(
                CalravoFragmentPagerAdapter.makeFragmentName(pager.getId(), 0));
        ListView list = picked.getListView();
        // getAdapter() is checked first because it is null until data arrives, and count() would
        // fail on null.
        ShopStandIn.idleUntil(() -> list.getAdapter() != null && count(list) == 4);
        assertEquals(4, count(list));
        // Four products have arrived and the presenter still reports more pages to come.
        assertFalse(picked.getPresenter().isEnd());

        ((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A special's page: its picture and text over its products, paged. */
    @Test
    public void specialShowsItsHeaderAndProducts() throws Exception {
        // template selects the kind of page, brand_title becomes the screen's title, and query
        // names special 1 as JSON.
        Intent intent = new Intent().putExtra("template", "ZDMSPECIAL").putExtra("brand_title", "北岸")
                .putExtra("query", "{\"module\":\"zdm\",\"function\":\"special\",\"id\":\"1\"}");
        ActivityController<SpecialDetailActivity> controller = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup();
        SpecialDetailActivity special = controller.get();
        ListView list = special.getListView();
        // Scrolled to its end, the list asks for the next page.
        ShopStandIn.idleUntil(() -> {
            list.setSelection(list.getCount() - 1);
            // The wait ends once the wrapped adapter holds 3 items, the count asserted below.
            return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3;
        });

        // The title comes straight from the brand_title extra, while the header text checked next
        // is filled after the reply.
        assertEquals("北岸", special.getTitle().toString());
        assertEquals("北岸专场", ((TextView) special.findViewById(R.id.zdm_inner_header_des)).getText().toString());
        assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
