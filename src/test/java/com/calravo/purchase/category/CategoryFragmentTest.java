/*
 * Tests the old category tab inside MainActivity and CategoryFragment hosted alone, both against
 * the shop server on 127.0.0.1. Parent categories are radio buttons in categoryParentContainer.
 * Each parent's children live in a ChildCategoryFragment tagged with that parent's query JSON,
 * which the tests look up by tag after each wait. Both tests post
 * CategoryEvent.EVENT_REFRESH_CATEGORY on the default EventBus and expect the parent tabs to be
 * rebuilt.
 */
package com.calravo.purchase.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.categorynew.CategoryActivity;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * The main screen's old category tab (as the settings ask) entered with a query: parent tabs, its
     * children with banners, a child opens its page.
     */
    @Test
    public void parentTabsShowTheirChildren() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the current settings so the swap below can be undone in finally, even if the call
        // throws; APP's settings are shared by every test.
        Settings settings = APP.getInstance().getSettings();
        Settings old = new Settings();
        old.setUseOldCategory(true);
        // A fresh Settings with useOldCategory set makes the presenter show the old
        // CategoryFragment instead of the new tab.
        APP.getInstance().setSettings(old);
        Bundle entry = new Bundle();
        entry.putString("template", "CATEGORY");
        entry.putString("query", "{\"module\":\"category\",\"function\":\"list\",\"id\":\"2\"}");
        try {
            // The swapped settings only last through this call, which must be where the kind of
            // fragment is chosen, since the lookup below expects CategoryFragment.
            activity.getPresenter().showCategoryFragment(entry);
        } finally {
            APP.getInstance().setSettings(settings);
        }
        shadowOf(Looper.getMainLooper()).idle();
        CategoryFragment category = (CategoryFragment) activity.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_CATEGORY);
        RadioGroup tabs = category.getView().findViewById(R.id.categoryParentContainer);
        // Waits until the child page tagged with the entry's query exists, which means the parents
        // arrived and the entry's parent was selected.
        ShopStandIn.idleUntil(() -> category.getChildFragmentManager().findFragmentByTag(entry.getString("query")) != null);

        assertEquals(3, tabs.getChildCount());
        // Three parents are shown, and the one at index 1 is checked, the parent named by the
        // entry.
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        ChildCategoryFragment child = (ChildCategoryFragment) category.getChildFragmentManager().findFragmentByTag(entry.getString("query"));
        ListView grid = child.getView().findViewById(R.id.categoryChildListView);
        ShopStandIn.idleUntil(() -> child.getChildFragmentManager().findFragmentById(R.id.categoryChildHeaderView) != null);
        assertTrue(child.getChildFragmentManager().findFragmentById(R.id.categoryChildHeaderView) instanceof BannerFragment);
        // The grid adapter counts child categories, not rows, so 2 means two children.
        assertEquals(2, ((ChildCategoryGridAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter()).getItemCount());

        // Row 1, below the banner header, holds the children.
        ViewGroup row = (ViewGroup) grid.getAdapter().getView(1, null, grid);
        // Child 1 of that row must open CategoryActivity with that child's keyword search as the
        // query extra.
        row.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"module\":\"search\",\"function\":\"new\",\"keyword\":\"短裤\"}", opened.getStringExtra("query"));

        // Another parent, shown again while its children load, gets one child page.
        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        // Shows the tab again while the new parent's children are still loading. The count below
        // makes sure this didn't add a second child page with the same tag.
        category.getPresenter().onHiddenChanged(false);
        String first = "{\"module\":\"category\",\"function\":\"list\",\"id\":\"1\"}";
        ShopStandIn.idleUntil(() -> category.getChildFragmentManager().findFragmentByTag(first) != null);
        int pages = 0;
        // getFragments holds every child page added so far; only those tagged with the first
        // parent's query are counted.
        for (Fragment f : category.getChildFragmentManager().getFragments()) {
            pages += first.equals(f.getTag()) ? 1 : 0;
        }
        assertEquals(1, pages);

        // The refresh event asks for the parents again.
        tabs.removeAllViews();
        // The tabs were cleared first, so getting back to three proves the event made the fragment
        // ask for the parents again.
        EventBus.getDefault().post(CategoryEvent.EVENT_REFRESH_CATEGORY);
        ShopStandIn.idleUntil(() -> tabs.getChildCount() == 3);
        assertEquals(3, tabs.getChildCount());
    }

    /** The tab's view made again (detached, attached) still hears the refresh event. */
    @Test
    public void viewMadeAgainStillRefreshes() throws Exception {
        // BaseCoreActivity hosts the fragment on its own, without MainActivity's tab bar or
        // presenter.
        BaseCoreActivity activity = Robolectric.buildActivity(BaseCoreActivity.class).setup().get();
        CategoryFragment category = new CategoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();
        // commitNow runs each step at once, so the fragment's view is destroyed and then made
        // again before the lookup below.
        activity.getSupportFragmentManager().beginTransaction().detach(category).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(category).commitNow();
        // The container is taken from the new view, which is the one the refresh must fill.
        RadioGroup tabs = category.getView().findViewById(R.id.categoryParentContainer);
        ShopStandIn.idleUntil(() -> tabs.getChildCount() == 3);

        tabs.removeAllViews();
        EventBus.getDefault().post(CategoryEvent.EVENT_REFRESH_CATEGORY);
        ShopStandIn.idleUntil(() -> tabs.getChildCount() == 3);
        assertEquals(3, tabs.getChildCount());
    }
}
