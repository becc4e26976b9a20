package com.calravo.purchase.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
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

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** A tab tap shows its tab; the screen made again (e.g. after rotation) shows the same tab. */
    @Test
    public void tabSwitchesAndSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((RadioGroup) main.findViewById(R.id.main_tab_bar)).check(R.id.main_tab_brand);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, IMainPresenter.TAG_TAB_BRAND));
        assertTrue(!shown(main, IMainPresenter.TAG_TAB_99));

        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_tab_brand, ((RadioGroup) main.findViewById(R.id.main_tab_bar)).getCheckedRadioButtonId());
        assertTrue(shown(main, IMainPresenter.TAG_TAB_BRAND));
        assertTrue(!shown(main, IMainPresenter.TAG_TAB_99));
    }
}
