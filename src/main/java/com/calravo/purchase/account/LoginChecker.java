package com.calravo.purchase.account;

import android.app.Activity;

/**
 * Runs what needs a signed-in user, or asks the user to sign in first.
 */
public class LoginChecker {

    public interface Callback {
        /** The user is signed in. */
        void onLoggedIn();
    }

    /** Signed in: callback at once. Else the sign-in question, and the sign-in screen on yes. */
    public static void checkLogin(final Activity activity, Callback callback) {
        if (AccountUtils.isAuthenticated(activity)) {
            callback.onLoggedIn();
            return;
        }
        AuthHelper.showLogin(activity, new AuthHelper.OnAuthListener() {
            @Override
            public void onGoToAuth() {
                AuthHelper.gotoLogin(activity);
            }

            @Override
            public void onCancelAuth() {
            }
        });
    }
}
