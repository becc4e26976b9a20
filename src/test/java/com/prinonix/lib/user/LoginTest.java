/*
 * Sets up AvatarSdkManager as a host app would before login. In this test the order is a user info
 * provider, a parameter hook, a Retrofit provider, and then init. It then logs in twice through
 * one callback whose list records each outcome. The second login follows a logout of the SDK user
 * and must resolve to the same user id.
 */
package com.prinonix.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravo.core.networks.retrofit.RetrofitManager;
import com.calravo.core.utils.prefs.PreferenceUtils;
import com.prinonix.claw.UserCache;
import com.prinonix.claw.base.app.AvatarLoginModel;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.base.app.IAppUserInfoProvider;
import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestBase {

    /** The claw module's login: host token traded for an SDK token, cached, and a stale one renewed. */
    @Test
    public void hostTokenTradedForSdkLoginAndStaleTokenRenewed() throws Exception {
        AvatarSdkManager sdk = AvatarSdkManager.getInstance();
        sdk.setAppUserInfoProvider(new IAppUserInfoProvider() {
            public boolean isAppLogin() { return true; }
            public String getAppToken() { return "host-session-1"; }
            public String getAppAccount() { return "alice"; }
            public String getAppNickName() { return "爱丽丝"; }
            public String getAppPortrait() { return "avatar/alice.png"; }
            public String getAvatarAppId() { return "app-id"; }
            public String getAvatarAppKey() { return "app-key"; }
        });
        // The parameter hook returns the params unchanged, so requests carry only what the SDK
        // adds itself.
        sdk.setGenParam(params -> params);
        RetrofitManager retrofit = new RetrofitManager();
        sdk.setRetrofitManagerProvider(() -> retrofit);
        // A saved token of "stale" is written before init, so the first login starts from an
        // unusable token. Login is still expected to succeed and to replace the token.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), AvatarSdkManager.KEY_AVATAR_TOKEN, "stale");
        sdk.init(RuntimeEnvironment.getApplication(), false);

        List<Boolean> results = new ArrayList<>();
        // Each outcome appends one entry, true or false, so each await waits for one more entry
        // than before.
        AvatarLoginModel.LoginAvatarCallback callback = new AvatarLoginModel.LoginAvatarCallback() {
            public void onLoginSuccess() { results.add(true); }
            public void onLoginFailed() { results.add(false); }
        };
        sdk.login(callback);
        await(() -> !results.isEmpty());

        assertEquals(true, results.get(0));
        assertTrue(sdk.isAvatarLogin());
        assertEquals("爱丽丝", UserCache.getUserInfo().getNickName());
        String token = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), AvatarSdkManager.KEY_AVATAR_TOKEN, "");
        // Longer than 10 characters, so it cannot still be the five-character stale value.
        assertTrue(token.length() > 10);
        int uid = UserCache.getUserInfo().getWUid();

        // The SDK user is logged out and the same host session logs in again. The first login's
        // user id must come back, so this host account maps to one SDK user.
        WawaClient.getManager(WwUserManager.class).logout();
        sdk.login(callback);
        await(() -> results.size() == 2);
        assertEquals(true, results.get(1));
        assertEquals(uid, WawaClient.getManager(WwUserManager.class).getMyUserInfo().getWUid());
    }
}
