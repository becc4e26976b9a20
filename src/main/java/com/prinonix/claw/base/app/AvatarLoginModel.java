/*
 * Logs the user into the Avatar SDK. It reuses a token cached in preferences, or fetches one from
 * the Avatar server with the app token. It then caches the token, hands it to WawaClient, and logs
 * in through WwUserManager unless the SDK already reports a login. If the SDK rejects the token as
 * invalid, the cache is cleared and a new token is fetched. The outcome goes to a single optional
 * callback, and destroy detaches it.
 */
package com.prinonix.claw.base.app;

import android.text.TextUtils;

import com.prinonix.claw.UserCache;
import com.prinonix.lib.manager.ApiClient;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvatarLoginModel {

    private static final String TAG = AvatarLoginModel.class.getSimpleName();

    /**
     * Null until it is set and again after destroy. Every result path checks it for null, so
     * results that arrive after destroy are dropped.
     */
    private LoginAvatarCallback mLoginAvatarCallback;

    public void setLoginAvatarCallback(LoginAvatarCallback callback) {
        this.mLoginAvatarCallback = callback;
    }

    /**
     * Refreshes the SDK user provider first, so the login uses the current app account. An empty
     * cached token, which is also the default when none is stored, sends the flow through the
     * server fetch.
     */
    public void loginAvatarSdk() {
        AvatarSdkManager.getInstance().updateSdkUserInfo();
        String token = PreferenceUtils.getString(AvatarSdkManager.getInstance().getContext(), AvatarSdkManager.KEY_AVATAR_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            getAvatarToken();
        } else {
            loginAvatar(token);
        }
    }

    /**
     * Sends the app token as form field tk and the common parameters from genParams as query
     * parameters. The request runs on the io scheduler, and the result is handled on the main
     * thread.
     */
    private void getAvatarToken() {
        AvatarApiService api = AvatarSdkManager.getInstance().getRetrofitManagerProvider().getRetrofitManager()
                .create(AvatarSdkManager.getInstance().getAvatarUrl(), AvatarApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("tk", AvatarSdkManager.getInstance().getAppUserInfoProvider().getAppToken());
        api.getAvatarToken(AvatarSdkManager.getInstance().getGenParam().genParams(params), params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response, a response that failed or carries no data, and any error
                    // all end in onLoginFailed. Only a successful response with data goes on to
                    // loginAvatar.
                    if (response == null) {
                        Logger.debug(TAG, "response is empty");
                        if (mLoginAvatarCallback != null) {
                            mLoginAvatarCallback.onLoginFailed();
                        }
                    } else if (response.isSuccess() && response.hasData()) {
                        Logger.info(TAG, "avatar token received");
                        loginAvatar(response.getData().getAccess_token());
                    } else {
                        Logger.info(TAG, "avatar message:" + response.getMessage());
                        if (mLoginAvatarCallback != null) {
                            mLoginAvatarCallback.onLoginFailed();
                        }
                    }
                }, throwable -> {
                    Logger.info(TAG, "get avatar token error:" + (throwable == null ? "" : throwable.getMessage()));
                    if (mLoginAvatarCallback != null) {
                        mLoginAvatarCallback.onLoginFailed();
                    }
                });
    }

    /**
     * Caches the token first so the next loginAvatarSdk reuses it, and gives it to WawaClient
     * before checking the login state. If the SDK already reports a login, success is reported
     * with no further login call.
     */
    private void loginAvatar(String token) {
        PreferenceUtils.putString(AvatarSdkManager.getInstance().getContext(), AvatarSdkManager.KEY_AVATAR_TOKEN, token);
        WawaClient.setAccessToken(token);
        if (AvatarSdkManager.getInstance().isAvatarLogin()) {
            if (mLoginAvatarCallback != null) {
                mLoginAvatarCallback.onLoginSuccess();
            }
        } else {
            WawaClient.getManager(WwUserManager.class).login(new DataCallback<UserInfoProvider.UserInfo>() {

                @Override
                public void onSuccess(UserInfoProvider.UserInfo info) {
                    Logger.info(TAG, "登录Avatar SDK 成功");
                    // Stores the returned user info in UserCache before notifying the caller.
                    UserCache.setUserInfo(info);
                    if (mLoginAvatarCallback != null) {
                        mLoginAvatarCallback.onLoginSuccess();
                    }
                }

                @Override
                public void onError(int code, Throwable e) {
                    super.onError(code, e);
                    Logger.info(TAG, "登录Avatar SDK 失败:i" + code + ", message:" + (e == null ? "" : e.getMessage()));
                    // Clearing the cache before the refetch means that if the refetch fails, the
                    // next loginAvatarSdk starts with a fetch and not with the rejected token.
                    if (code == ApiClient.CODE_TOKEN_INVALID) {//处理ACCESS_TOKEN失效，清空后重新获取token
                        PreferenceUtils.putString(AvatarSdkManager.getInstance().getContext(), AvatarSdkManager.KEY_AVATAR_TOKEN, "");
                        getAvatarToken();
                    } else {
                        if (mLoginAvatarCallback != null) {
                            mLoginAvatarCallback.onLoginFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only clears the callback. A request already in flight still runs and can still write the
     * token cache.
     */
    public void destroy() {
        mLoginAvatarCallback = null;
    }

    /**
     * Each login attempt ends in at most one of these calls, even when an invalid token forces a
     * refetch along the way.
     */
    public interface LoginAvatarCallback {
        void onLoginSuccess();

        void onLoginFailed();
    }

    private interface AvatarApiService {

        @FormUrlEncoded
        @POST("client/afanda/get_access_token")
        Observable<AvatarResponse> getAvatarToken(
                @QueryMap Map<String, String> paramsMap,
                @FieldMap Map<String, String> requestBody);
    }
}
