package com.prinonix.claw;

import android.app.Activity;
import android.content.Intent;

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

    protected void loginHost(String account) throws Exception {
        AvatarSdkManager.getInstance().setAppUserInfoProvider(new IAppUserInfoProvider() {
            public boolean isAppLogin() { return true; }
            public String getAppToken() { return "host-token-" + account; }
            public String getAppAccount() { return account; }
            public String getAppNickName() { return "nick-" + account; }
            public String getAppPortrait() { return ""; }
            public String getAvatarAppId() { return "key"; }
            public String getAvatarAppKey() { return "key"; }
        });
        UserCache.setUserInfo(login(account));
    }

    @After
    public void logoutHost() {
        UserCache.setUserInfo(null);
    }
}
