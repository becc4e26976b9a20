/*
 * Follows WelcomeActivity's start-up routing under different stored state. A first run goes to
 * SexChoiceActivity and then MainActivity; a later run goes straight to MainActivity; stored ad
 * pushes send start-up to FlashAdActivity and then show a dialog ad on MainActivity. next() is the
 * shared step: it advances the main looper past WelcomePresenter.VIEW_WAIT_MS, then waits for the
 * screen the welcome screen starts. CalravoConfiguration's setAPPUsed separates the first-run path
 * from the others. A last test ties a presenter's progress dialog to the screen's life cycle.
 */
package com.calravo.purchase.welcome;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.ad.Advertise;
import com.calravo.purchase.ad.FlashAdActivity;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.sexchoice.SexChoiceActivity;
import com.calravo.stub.push.PushService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        // Moves the looper's clock forward by the presenter's wait so delayed work posted at start
        // runs now; the init that follows may still need the server, hence idleUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomePresenter.VIEW_WAIT_MS));
        ShopStandIn.idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so each call of next returns the next screen
        // started, not the same one again.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstRunChoosesSexThenShowsMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent intent = next(welcome);
        // With setAPPUsed never called, the app counts as a first run and sex choice comes first.
        assertEquals(SexChoiceActivity.class.getName(), intent.getComponent().getClassName());

        SexChoiceActivity choice = Robolectric.buildActivity(SexChoiceActivity.class, intent).setup().get();
        // Choosing the girl option stores the sex in CalravoConfiguration and starts MainActivity.
        choice.findViewById(R.id.sexChoiceGirl).performClick();
        assertEquals(Sex.SEX_GIRL, CalravoConfiguration.getInstance().getSex(choice));
        intent = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Fragment transactions are committed through the main looper, so it is idled before the
        // tab is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_99);
        // Added and not hidden means TAG_TAB_99 is the tab actually on screen.
        assertTrue(tab.isAdded() && !tab.isHidden());
    }

    @Test
    public void laterRunGoesStraightToMainScreen() throws Exception {
        // Marking the app as used skips sex choice.
        CalravoConfiguration.getInstance().setAPPUsed(RuntimeEnvironment.getApplication());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    /**
     * An ad push of each kind (0 flash, 1 dialog) downloads its picture from the stand-in and is
     * stored: the next start shows the flash ad, then the main screen the dialog ad.
     */
    @Test
    public void adPushesShowFlashAdOnNextStartAndDialogAdOnMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalravoConfiguration.getInstance().setAPPUsed(app);
        // The ad pictures download over Wi-Fi only.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        long now = System.currentTimeMillis();
        // Two pushes are delivered, adType 0 and then adType 1, each with its own image on the
        // server and a window from one second before now to ten minutes after.
        for (int adType = 0; adType < 2; adType++) {
            // The image URL comes from the server's image(), so each download hits the ShopStandIn
            // server.
            PushService.deliver(app, "{\"title\":\"广告\",\"template\":\"JKJ\",\"query\":\"\",\"silent\":1,"
                    + "\"adType\":" + adType + ",\"adImgUrl\":\"" + ShopStandIn.server().image("ad" + adType + ".png")
                    + "\",\"startTime\":" + (now - 1000) + ",\"endTime\":" + (now + 600000) + "}");
        }
        Advertise ad = new Advertise(app);
        // Downloads run in the background, so the test waits until both ad keys report a stored ad
        // before starting the welcome screen.
        ShopStandIn.idleUntil(() -> ad.checkAdIsExists(Advertise.KEY_FLASH_ID) && ad.checkAdIsExists(Advertise.KEY_DIALOG_ID));

        // With a stored flash ad, the welcome screen routes to FlashAdActivity instead of
        // MainActivity.
        Intent intent = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(FlashAdActivity.class.getName(), intent.getComponent().getClassName());
        FlashAdActivity flash = Robolectric.buildActivity(FlashAdActivity.class, intent).setup().get();
        // A BitmapDrawable shows the downloaded picture was decoded and set rather than left
        // empty.
        assertTrue(((ImageView) flash.findViewById(R.id.ad_flash_image)).getDrawable() instanceof BitmapDrawable);

        // Skipping the ad starts MainActivity, whose intent is replayed to build the main screen.
        flash.findViewById(R.id.ad_detail_ignored).performClick();
        Robolectric.buildActivity(MainActivity.class, shadowOf(flash).getNextStartedActivity()).setup();
        // The main screen shows the dialog ad first (its tab's loading dialog after).
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        // getShownDialogs keeps the order dialogs were shown in, so index 0 is the earliest.
        assertTrue(dialog.isShowing());
        assertTrue(((ImageView) dialog.findViewById(R.id.ad_dialog_image)).getDrawable() instanceof BitmapDrawable);
    }

    /** A screen's progress dialog closes when the screen finishes. */
    @Test
    public void progressDialogClosesWithScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The presenter shows the dialog, and getLatestDialog picks up that most recent one.
        controller.get().getPresenter().showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Under Robolectric, finish only marks the screen as finishing, so pause, stop and destroy
        // are driven explicitly; the dialog must be dismissed by the end.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
