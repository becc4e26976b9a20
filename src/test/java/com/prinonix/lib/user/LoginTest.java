package com.prinonix.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestBase {

    @Test
    public void tokenLogsInTheHostUserAndAStaleTokenIsRefused() throws Exception {
        List<Object> events = new ArrayList<>();
        WawaClient.init(RuntimeEnvironment.getApplication(), "key", "stale", (code, msg, bundle) -> {
            events.add(code);
            if (bundle != null) events.add(bundle.getSerializable("user_info"));
        });
        WwUserManager users = WawaClient.getManager(WwUserManager.class);
        AtomicInteger refused = new AtomicInteger();
        users.login(new DataCallback<UserInfoProvider.UserInfo>() {
            public void onSuccess(UserInfoProvider.UserInfo data) { refused.set(-1); }
            public void onError(int code, Throwable error) { refused.set(code); }
        });
        await(() -> refused.get() != 0);
        assertEquals(20517, refused.get());
        assertFalse(users.hasLogin());

        UserInfoProvider.UserInfo user = login("alice");
        assertTrue(users.hasLogin());
        assertEquals("nick-alice", user.getNickName());
        await(() -> events.size() == 3);
        assertEquals(1, events.get(1));
        assertEquals(user.getWUid(), ((UserInfoProvider.UserInfo) events.get(2)).getWUid());
        assertEquals(user.getWUid(), login("alice").getWUid());
    }
}
