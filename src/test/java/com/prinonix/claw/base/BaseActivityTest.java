/*
 * Tests the gate on PersonalActivity, which fills its name view only after the SDK login. It
 * covers three cases: a host login that ends with the SDK user's nickname shown, a token request
 * with no server reachable that shows a retry dialog, and a screen destroyed before the SDK login
 * finishes. The redirect system property decides which server the token request reaches, so the
 * second test changes it and then puts it back.
 */
package com.prinonix.claw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.calravo.core.network.HostRedirect;
import com.prinonix.claw.ClawScreenTest;
import com.prinonix.claw.R;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.personal.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The login gate: a host login is traded for the SDK's token and login before the page loads. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends ClawScreenTest {

    /**
     * The name view only exists once the page has loaded, so a null here means nothing was loaded.
     * getText().toString() itself never returns null.
     */
    private static String name(PersonalActivity activity) {
        TextView name = activity.findViewById(R.id.name_tv);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void tradesTheHostLoginForTheSdkLogin() throws Exception {
        hostLoggedIn("gate");
        PersonalActivity activity = start(PersonalActivity.class, null);
        // Passes once the page shows the nickname of this login's SDK user.
        await(() -> "nick-gate".equals(name(activity)));
    }

    /** A token request that can't reach the server asks to retry; the retry loads the page. */
    @Test
    public void networkErrorOffersRetry() throws Exception {
        hostLoggedIn("offline");
        // Keeps the current redirect target so the retry can put it back.
        String server = System.getProperty(HostRedirect.PROPERTY);
        // Points the redirect at a loopback port that the test expects to refuse connections, so
        // the token request fails.
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:9");
        PersonalActivity activity = start(PersonalActivity.class, null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("授权登录失败，请重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No name view means the page did not load behind the dialog.
        assertNull(name(activity));

        // Restored before pressing retry, so the second token request reaches the server and the
        // page loads.
        System.setProperty(HostRedirect.PROPERTY, server);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "nick-offline".equals(name(activity)));
    }

    /** Leaving the screen while the SDK still logs in: the late login loads nothing into it. */
    @Test
    public void leavingBeforeTheSdkLoginEndsLoadsNothing() throws Exception {
        hostLoggedIn("leaver");
        // Built by hand instead of with start, so the screen can be paused, stopped and destroyed
        // before the SDK login ends. The theme is set before setup so the layout inflates with the
        // app's theme.
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class);
        controller.get().setTheme(R.style.ClawAppTheme);
        PersonalActivity activity = controller.setup().get();
        controller.pause().stop().destroy();
        // Waits for the SDK login to finish after the screen is gone. The name view must still be
        // absent, because nothing was loaded into the destroyed screen.
        await(() -> AvatarSdkManager.getInstance().isAvatarLogin());
        assertNull(name(activity));
    }
}
