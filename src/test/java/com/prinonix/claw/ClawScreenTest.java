package com.prinonix.claw;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.networks.retrofit.RetrofitManager;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.CalravoAuthActivity;
import com.prinonix.claw.base.app.AvatarLoginModel;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.manager.UserProviderRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Claw screens as the program joins them: the shop stand-in with the claw stand-in mounted beside it
 * (as Start runs them), a shop account signed in through the shop's sign-in, and the SDK logged in as
 * the account AvatarInitHelper (installed by the Application) hands it.
 */
public abstract class ClawScreenTest extends SdkTestBase {

    /** Before the Application is made, which reads the stand-in setting. */
    @BeforeClass
    public static void startShop() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopShop() {
        ShopStandIn.stop();
    }

    /** The claw stand-in on the shop stand-in's base URL; the SDK as the Application set it up. */
    @Override
    protected void serve() throws Exception {
        server.mount(ShopStandIn.server().httpServer());
    }

    @Before
    public void newClientPerLogin() {
        // The host's client is made once per process; here each login makes one for the server of its test.
        AvatarSdkManager.getInstance().setRetrofitManagerProvider(RetrofitManager::new);
    }

    /** Starts a claw screen under the claw theme, as the manifest declares it. */
    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        controller.get().setTheme(R.style.ClawAppTheme);
        return controller.setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The host account signed in, and the SDK logged in as it by the claw screens' login (their gate's). */
    protected void loginHost(String account) throws Exception {
        hostLoggedIn(account);
        // Another player's login (login) left the SDK logged in as them; this account's starts anew.
        UserProviderRegistry.getInstance().setLogin(null, null, null);
        AtomicReference<Boolean> done = new AtomicReference<>();
        AvatarSdkManager.getInstance().login(new AvatarLoginModel.LoginAvatarCallback() {
            public void onLoginSuccess() { done.set(true); }
            public void onLoginFailed() { done.set(false); }
        });
        await(() -> done.get() != null);
        assertTrue("SDK login failed", done.get());
    }

    /** A shop account (phone number: account, nickname "nick-" + account) signed in through the shop's sign-in; the SDK not yet. */
    protected void hostLoggedIn(String account) throws InterruptedException {
        ShopStandIn.server().list("users").add(new JSONObject().fluentPut("id", account).fluentPut("token", "tok-" + account)
                .fluentPut("password", "pass-" + account).fluentPut("nick_name", "nick-" + account).fluentPut("gender", "")
                .fluentPut("head_image_url", "").fluentPut("phone_number", account));
        CalravoAuthActivity auth = Robolectric.buildActivity(CalravoAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(com.calravo.purchase.R.id.authPhone)).setText(account);
        ((EditText) auth.findViewById(com.calravo.purchase.R.id.authPassword)).setText("pass-" + account);
        auth.findViewById(com.calravo.purchase.R.id.authSubmit).performClick();
        await(auth::isFinishing);
    }

    /** A finger's tap on the view, through its window as a touch arrives. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @After
    public void logoutHost() {
        UserCache.setUserInfo(null);
    }
}
