/*
 * Holds the SDK's login state in one static instance shared by every caller of getInstance. The
 * provider field is a plain reference set by the host, while user, session id and secret are read
 * and written under the instance lock.
 */
package com.prinonix.lib.manager;

import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.user.UserInfoProvider;

/**
 * The SDK's login state: the host's user provider, the user logged in and the channel session
 * (session id and signing secret) that user/login hands out.
 */
public class UserProviderRegistry {
    private static final UserProviderRegistry INSTANCE = new UserProviderRegistry();

    private UserInfoProvider provider;
    private WwUser user;
    private String sessionId;
    private String secret;

    public static UserProviderRegistry getInstance() {
        return INSTANCE;
    }

    public void setProvider(UserInfoProvider provider) {
        this.provider = provider;
    }

    public UserInfoProvider getProvider() {
        return provider;
    }

    /**
     * Replaces all three values in one locked step; logout passes null for each.
     */
    public synchronized void setLogin(WwUser user, String sessionId, String secret) {
        this.user = user;
        this.sessionId = sessionId;
        this.secret = secret;
    }

    public synchronized boolean hasLogin() {
        return user != null;
    }

    public synchronized WwUser getUser() {
        return user;
    }

    public synchronized int getUid() {
        // -1 stands for no logged-in user, since a real uid comes from the stored WwUser.
        return user == null ? -1 : user.getWUid();
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized String getSecret() {
        return secret;
    }
}
