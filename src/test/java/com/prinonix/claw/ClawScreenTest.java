package com.prinonix.claw;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.base.app.IAppUserInfoProvider;
import com.prinonix.lib.SdkTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Claw screens against the server stand-in: a host account logged in, and the SDK logged in as it. */
public abstract class ClawScreenTest extends SdkTestBase {

    /** Starts a claw screen under the claw theme, as the manifest declares it. */
    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        controller.get().setTheme(R.style.ClawAppTheme);
        return controller.setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void loginHost(String account) throws Exception {
        hostLoggedIn(account);
        UserCache.setUserInfo(login(account));
    }

    /** The host account logged in; the SDK not yet. */
    protected void hostLoggedIn(String account) {
        AvatarSdkManager.getInstance().setAppUserInfoProvider(new IAppUserInfoProvider() {
            public boolean isAppLogin() { return true; }
            public String getAppToken() { return "host-token-" + account; }
            public String getAppAccount() { return account; }
            public String getAppNickName() { return "nick-" + account; }
            public String getAppPortrait() { return ""; }
            public String getAvatarAppId() { return "key"; }
            public String getAvatarAppKey() { return "key"; }
        });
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
