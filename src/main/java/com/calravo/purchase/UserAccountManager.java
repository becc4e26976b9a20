package com.calravo.purchase;

import com.calravo.purchase.account.AccountUtils;

/**
 * The shop account handed to the claw SDK: the signed-in user's phone number, "" when signed out.
 */
public class UserAccountManager {

    private static final UserAccountManager INSTANCE = new UserAccountManager();

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    public String getAccount() {
        return AccountUtils.getPhoneNumber(CalravoApplication.getContext());
    }
}
