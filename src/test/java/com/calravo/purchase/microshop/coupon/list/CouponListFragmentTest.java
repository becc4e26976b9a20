package com.calravo.purchase.microshop.coupon.list;

import android.widget.ListView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.model.Coupon;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CouponListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** My coupons: the first page, the next one when the list nears its end, the tips row before the expired one. */
    @Test
    public void pagesThroughTheCoupons() throws Exception {
        BaseCoreActivity activity = Robolectric.buildActivity(BaseCoreActivity.class).setup().get();
        AccountUtils.setAuthToken(activity, "tok-alice");
        CouponListFragment fragment = new CouponListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = ((com.calravo.core.pulltorefresh.library.PullToRefreshListView)
                fragment.getView().findViewById(R.id.prlv_couponlist)).getRefreshableView();

        // Two coupons a page: the second page comes as the first one shows, then no more is asked.
        ShopStandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        CouponListAdapter adapter = (CouponListAdapter) list.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("c1", ((Coupon) adapter.getItem(0)).getCoupon_sn());
        assertEquals("c2", ((Coupon) adapter.getItem(1)).getCoupon_sn());
        assertNull(adapter.getItem(2));
        assertEquals("c3", ((Coupon) adapter.getItem(3)).getCoupon_sn());
        assertEquals("2", ((Coupon) adapter.getItem(3)).getStatus());

        // A pull to refresh starts again at the first page and keeps each coupon once.
        fragment.onRefresh(null);
        ShopStandIn.idleUntil(() -> adapter.getCount() == 2);
        ShopStandIn.idleUntil(() -> adapter.getCount() == 4);
        assertEquals(4, adapter.getCount());
    }
}
