/*
 * Exercises MyWebViewActivity as AvatarInitHelper.startWebActivity launches it, each test opening
 * a fresh screen through openFromClawSdk. The tests cover the loaded URL and title, back handling
 * across a second window the page creates, sign-in through MyWebViewPresenter.loginByToken, and
 * the JavaScript bridge's syncLogin answering the page after the server refuses a token. Server
 * calls go to the ShopStandIn server, started once for the class, and idleUntil waits for their
 * asynchronous results.
 */
package com.calravo.purchase.webview;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.thirdparty.avatar.AvatarInitHelper;
import com.calravo.purchase.webview.presenter.MyWebViewPresenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {

    /**
     * One fixed URL shared by the tests, so the loaded URL can be compared exactly.
     */
    private static final String PAGE = "https://charge.example/index.php?s=/AfandaOrder/step1";

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** The claw SDK's web bridge (title, link) opens the web screen on that page under that title. */
    private MyWebViewActivity openFromClawSdk() {
        Application app = RuntimeEnvironment.getApplication();
        new AvatarInitHelper().startWebActivity(app, "充值", PAGE, true);
        // The application shadow records the start request instead of running it, so the captured
        // intent is replayed through Robolectric to build the screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MyWebViewActivity.class, started).setup().get();
    }

    @Test
    public void loadsThePageUnderItsTitle() {
        MyWebViewActivity activity = openFromClawSdk();
        assertEquals("充值", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals(PAGE, shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
    }

    /** Back closes a page a link opened in a new window, then leaves the screen. */
    @Test
    public void backLeavesNewWindowThenScreen() {
        MyWebViewActivity activity = openFromClawSdk();
        WebView first = activity.getCurrentWebView();
        // onCreateWindow expects a WebViewTransport carried in a Message; calling the chrome
        // client directly makes the first web view open a new window as a page link would.
        WebView.WebViewTransport transport = first.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        shadowOf(first).getWebChromeClient().onCreateWindow(first, false, true, msg);
        // The new window is added to the activity's web view list, giving two.
        assertEquals(2, activity.getWebViews().size());

        // The first back removes the newer web view and makes the original current again, without
        // finishing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, activity.getWebViews().size());
        assertEquals(first, activity.getCurrentWebView());
        assertFalse(activity.isFinishing());

        // With one web view left, back finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** A page's token signs the user in with the account the server knows for it. */
    @Test
    public void loginByTokenStoresTheAccount() throws Exception {
        MyWebViewActivity activity = openFromClawSdk();
        // The login completes asynchronously, so the test waits for AccountUtils to report sign-in
        // before reading the stored token, nickname and phone number.
        new MyWebViewPresenter(activity).loginByToken("tok-bob");
        ShopStandIn.idleUntil(() -> AccountUtils.isAuthenticated(activity));
        assertEquals("tok-bob", AccountUtils.getAuthToken(activity));
        assertEquals("bob", AccountUtils.getAccountNickName(activity));
        assertEquals("13800000002", AccountUtils.getPhoneNumber(activity));
    }

    /** A token the server refuses still answers the page's syncLogin, with a failure code. */
    @Test
    public void refusedTokenTellsThePageLoginFailed() throws Exception {
        MyWebViewActivity activity = openFromClawSdk();
        // The bridge is fetched from the web view by its JavaScript name calravo and called by
        // reflection, as the page would call it; setAccessible lets a non-public bridge class be
        // invoked.
        Object bridge = shadowOf(activity.getCurrentWebView()).getJavascriptInterface("calravo");
        Method syncLogin = bridge.getClass().getMethod("syncLogin", String.class);
        syncLogin.setAccessible(true);
        syncLogin.invoke(bridge, "tok-expired");
        // The reply reaches the page by evaluating JavaScript, so the first evaluated script marks
        // the end of the round trip.
        ShopStandIn.idleUntil(() -> shadowOf(activity.getCurrentWebView()).getLastEvaluatedJavascript() != null);
        // Code 410 with an empty value is the failure reply the page receives, and the account
        // stays signed out.
        assertEquals("javascript:syncLogin({\"code\":410,\"method\":\"syncLogin\",\"value\":\"\"})",
                shadowOf(activity.getCurrentWebView()).getLastEvaluatedJavascript());
        assertFalse(AccountUtils.isAuthenticated(activity));
    }
}
