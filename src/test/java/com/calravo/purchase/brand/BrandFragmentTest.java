package com.calravo.purchase.brand;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.adapter.CalravoFragmentPagerAdapter;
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(R.id.main_tab_brand);
        shadowOf(Looper.getMainLooper()).idle();
        BrandFragment brand = (BrandFragment) activity.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_BRAND);
        ViewPager pager = brand.getView().findViewById(R.id.pager);
        ShopStandIn.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0));

        BrandListFragment picked = (BrandListFragment) brand.getChildFragmentManager().findFragmentByTag(
                CalravoFragmentPagerAdapter.makeFragmentName(pager.getId(), 0));
        ListView list = picked.getListView();
        ShopStandIn.idleUntil(() -> {
            picked.getPresenter().onBackWardPositionVisible();
            return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3;
        });
        assertEquals("今日更新3个品牌", ((TextView) list.findViewById(R.id.updateTipText)).getText().toString());
        assertTrue(picked.getChildFragmentManager().findFragmentById(R.id.bannerHeaderHome) instanceof BannerFragment);

        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("西岭", opened.getStringExtra("brand_title"));
    }
}
