/*
 * Declares account, nickname and portrait accessors, plus Serializable nested contracts for a
 * player profile (id, gender, spoils) and a coin balance.
 */
package com.prinonix.lib.sdk.user;

import java.io.Serializable;

public interface UserInfoProvider {

    String getAccount();

    String getNickName();

    String getPortrait();

    public interface UserInfo extends Serializable {
        String getNickName();

        int getWUid();

        String getPortrait();

        int getGender();

        int getSpoils();
    }

    public interface RichInfo extends Serializable {
        int getCoin();
    }

}
