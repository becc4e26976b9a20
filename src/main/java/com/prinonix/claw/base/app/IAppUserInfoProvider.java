/*
 * Host-app side of user state: the login flag, the app token used for the Avatar token request,
 * profile fields and Avatar app credentials.
 */
package com.prinonix.claw.base.app;

public interface IAppUserInfoProvider {

    public boolean isAppLogin();

    public String getAppToken();

    public String getAppAccount();

    public String getAppNickName();

    public String getAppPortrait();

    public String getAvatarAppId();

    public String getAvatarAppKey();
}
