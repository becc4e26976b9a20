/*
 * Coin balance bean for UserInfoProvider.RichInfo; the empty constructor leaves coin at 0.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.sdk.user.UserInfoProvider;

public class WwRich implements UserInfoProvider.RichInfo {
    private int coin;

    public WwRich() {
    }

    @Override
    public int getCoin() {
        return coin;
    }
}
