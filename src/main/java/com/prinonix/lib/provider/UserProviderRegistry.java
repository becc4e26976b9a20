package com.prinonix.lib.provider;

import com.prinonix.lib.sdk.user.UserInfoProvider;

/**
 * Where WawaClient hands the host's user provider in; kept by the SDK's login state.
 */
public class UserProviderRegistry {

    public static void setProvider(UserInfoProvider provider) {
        com.prinonix.lib.manager.UserProviderRegistry.getInstance().setProvider(provider);
    }
}
