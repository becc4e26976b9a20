package com.calravo.purchase.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.sexchoice.SexChoiceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** The screen the welcome screen goes on to, once its wait and its init are over. */
    private static Intent next(WelcomeActivity welcome) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomePresenter.VIEW_WAIT_MS));
        ShopStandIn.idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstRunChoosesSexThenShowsMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent intent = next(welcome);
        assertEquals(SexChoiceActivity.class.getName(), intent.getComponent().getClassName());

        SexChoiceActivity choice = Robolectric.buildActivity(SexChoiceActivity.class, intent).setup().get();
        choice.findViewById(R.id.sexChoiceGirl).performClick();
        assertEquals(Sex.SEX_GIRL, CalravoConfiguration.getInstance().getSex(choice));
        intent = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_99);
        assertTrue(tab.isAdded() && !tab.isHidden());
    }

    @Test
    public void laterRunGoesStraightToMainScreen() throws Exception {
        CalravoConfiguration.getInstance().setAPPUsed(RuntimeEnvironment.getApplication());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    /** A screen's progress dialog closes when the screen finishes. */
    @Test
    public void progressDialogClosesWithScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().getPresenter().showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
