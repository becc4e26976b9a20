/*
 * Process-wide singleton that holds the host app's bridges (user info, common parameters,
 * Retrofit, templates) and configures the Avatar SDK. The host must call setAppUserInfoProvider
 * before init, because init reads that provider without a null check. init then picks debug or
 * release URLs, stores the application context, starts WawaClient with the cached token, and
 * registers the current user if the app is logged in. login and logout keep one AvatarLoginModel
 * between them and send its results to the caller's callback.
 */
package com.prinonix.claw.base.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.prinonix.claw.UserCache;
import com.prinonix.lib.sdk.IEventListener;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.prinonix.lib.sdk.util.LogUtil;
import com.calravo.core.utils.prefs.PreferenceUtils;

public class AvatarSdkManager {

    public static final String CHARGE_DEBUG_URL = "http://charge-debug.example/index.php?s=/AfandaOrder/step1";
    public static final String CHARGE_RELEASE_URL = "https://charge.example/index.php?s=/AfandaOrder/step1";
    private static final String AVATAR_DEBUG_URL = "http://api-debug.example/";
    private static final String AVATAR_RELEASE_URL = "https://api.example/";

    /**
     * Both are replaced in init by updateUrl according to the debug flag; until then the getters
     * return these initial values.
     */
    private String CHARGE_URL = CHARGE_RELEASE_URL;
    private String AVATAR_URL = AVATAR_DEBUG_URL;

    public static final String KEY_AVATAR_TOKEN = "avatar_token";// 本地缓存 token 的 key

    private Context mContext;
    private IGenParam mGenParam;
    private ITemplateBridge mTemplateBridge;
    private IAppUserInfoProvider mAppUserInfoProvider;
    private IRetrofitManagerProvider mRetrofitManagerProvider;
    /**
     * Created lazily by login and cleared by logout.
     */
    private AvatarLoginModel mAvatarLoginModel;

    private AvatarSdkManager() {
    }

    /**
     * The nested Holder class is initialised on first use, so the JVM creates the single instance
     * lazily and exactly once.
     */
    public static AvatarSdkManager getInstance() {
        return Holder.instance;
    }

    public void init(Application application, boolean isDebug) {
        updateUrl(isDebug);
        mContext = application.getApplicationContext();
        initAvatarSdk(application, isDebug);
        // The user provider is only registered here when the app reports a logged-in user;
        // otherwise it waits for a later updateSdkUserInfo call.
        if (mAppUserInfoProvider.isAppLogin()) {
            updateSdkUserInfo();
        }
    }

    private void updateUrl(boolean isDebug) {
        AVATAR_URL = isDebug ? AVATAR_DEBUG_URL : AVATAR_RELEASE_URL;
        CHARGE_URL = isDebug ? CHARGE_DEBUG_URL : CHARGE_RELEASE_URL;
    }

    private void initAvatarSdk(Application application, boolean isDebug) {
        WawaClient.setDebug(isDebug);
        // The SDK starts with the cached Avatar token, or an empty string when none is cached.
        WawaClient.init(application, mAppUserInfoProvider.getAvatarAppKey(),
                PreferenceUtils.getString(application, KEY_AVATAR_TOKEN, ""), new IEventListener() {
                    @Override
                    public void onMessage(int code, String message, Bundle bundle) {
                        LogUtil.i("WawaSDK", "onMessage:" + code + " msg:" + message);
                        // Code 1 carries a serialized user info under user_info, which is copied
                        // into UserCache; code 0 and every other code are only logged.
                        switch (code) {
                            case 0:
                                break;
                            case 1:
                                if (bundle != null && bundle.containsKey("user_info")) {
                                    UserCache.setUserInfo((UserInfoProvider.UserInfo) bundle.getSerializable("user_info"));
                                }
                                break;
                        }
                    }
                });
    }

    public Context getContext() {
        return mContext;
    }

    public IGenParam getGenParam() {
        return mGenParam;
    }

    public void setGenParam(IGenParam genParam) {
        this.mGenParam = genParam;
    }

    public IAppUserInfoProvider getAppUserInfoProvider() {
        return mAppUserInfoProvider;
    }

    public void setAppUserInfoProvider(IAppUserInfoProvider provider) {
        this.mAppUserInfoProvider = provider;
    }

    public IRetrofitManagerProvider getRetrofitManagerProvider() {
        return mRetrofitManagerProvider;
    }

    public void setRetrofitManagerProvider(IRetrofitManagerProvider retrofitManagerProvider) {
        this.mRetrofitManagerProvider = retrofitManagerProvider;
    }

    public ITemplateBridge getTemplateBridge() {
        return mTemplateBridge;
    }

    public void setTemplateBridge(ITemplateBridge templateBridge) {
        this.mTemplateBridge = templateBridge;
    }

    /**
     * The registered provider reads account, nickname and portrait from the app provider at each
     * call, so later changes on the app side show up without registering again. Does nothing
     * before setAppUserInfoProvider.
     */
    public void updateSdkUserInfo() {
        if (mAppUserInfoProvider != null) {
            WawaClient.setUserProvider(new UserInfoProvider() {

                @Override
                public String getAccount() {
                    return mAppUserInfoProvider.getAppAccount();
                }

                @Override
                public String getNickName() {
                    return mAppUserInfoProvider.getAppNickName();
                }

                @Override
                public String getPortrait() {
                    return mAppUserInfoProvider.getAppPortrait();
                }
            });
        }
    }

    public boolean isAppLogin() {
        return mAppUserInfoProvider.isAppLogin();
    }

    public void jumpToLogin() {
        // Opens the SHOPLOGIN template with the application context and an empty parameter.
        getTemplateBridge().startTemplate(getContext(), "SHOPLOGIN", "");
    }

    public void jumpToWeb(Context context, String link, String shareTitle, boolean interceptFullScreen) {
        // Reorders the arguments to match the bridge's title-then-link signature.
        getTemplateBridge().startWebActivity(context, shareTitle, link, interceptFullScreen);
    }

    public boolean isAvatarLogin() {
        return WawaClient.getManager(WwUserManager.class).hasLogin();
    }

    /**
     * Reuses one model across calls. A new call replaces the callback, so a login still pending
     * from an earlier call reports to the newest callback.
     */
    public void login(AvatarLoginModel.LoginAvatarCallback callback) {
        if (mAvatarLoginModel == null) {
            mAvatarLoginModel = new AvatarLoginModel();
        }
        mAvatarLoginModel.setLoginAvatarCallback(callback);
        mAvatarLoginModel.loginAvatarSdk();
    }

    /**
     * Logs out of the SDK and detaches the model's callback, so a login still in flight reports to
     * no one. The token cached in preferences is kept.
     */
    public void logout() {
        WawaClient.getManager(WwUserManager.class).logout();
        if (mAvatarLoginModel != null) {
            mAvatarLoginModel.destroy();
            mAvatarLoginModel = null;
        }
    }

    public String getAvatarUrl() {
        return AVATAR_URL;
    }

    public String getChargeUrl() {
        return CHARGE_URL;
    }

    private static class Holder {
        public static final AvatarSdkManager instance = new AvatarSdkManager();
    }
}
