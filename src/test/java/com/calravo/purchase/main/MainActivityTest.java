/*
 * Checks MainActivity's bottom tab bar under Robolectric. Checking a radio button must show that
 * tab's fragment and hide the 99 tab, and the saved instance state must record the checked index
 * for the restore. The ShopStandIn server runs for the whole class because the brand tab loads its
 * pages from it.
 */
package com.calravo.purchase.main;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * Being found by tag is not enough, since a fragment can be added but hidden; a tab counts as
     * shown only if it exists, is added and is not hidden.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** A tab tap shows its tab, and the screen's saved state names it for the restore. */
    @Test
    public void tabSwitchesAndIsSaved() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((RadioGroup) main.findViewById(R.id.main_tab_bar)).check(R.id.main_tab_brand);
        // Checking the RadioGroup queues the fragment transaction on the main looper; idling the
        // looper runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, IMainPresenter.TAG_TAB_BRAND));
        assertFalse(shown(main, IMainPresenter.TAG_TAB_99));
        View brand = main.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_BRAND).getView();
        // Waits for the brand tab's pager to get its adapter, so the state is saved after the tab
        // has loaded.
        ShopStandIn.idleUntil(() -> ((ViewPager) brand.findViewById(R.id.pager)).getAdapter() != null);

        Bundle saved = new Bundle();
        // saveInstanceState runs the activity's onSaveInstanceState into this bundle, where the
        // checked tab's index is read back under KEY_CHECKED_INDEX.
        controller.saveInstanceState(saved);
        assertEquals(IMainView.INDEX_TAB_BRAND, saved.getInt(IMainView.KEY_CHECKED_INDEX));
    }
}
