/*
 * Registers one object with the avatar SDK singleton as its user-info, request-parameter, Retrofit
 * and template provider, then starts the SDK. Each callback the SDK later makes is passed on to
 * the host app's account, session, parameter, networking or navigation helpers.
 */
package com.calravo.purchase.thirdparty.avatar;

import android.content.Context;
import android.os.Bundle;

import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.base.app.IAppUserInfoProvider;
import com.prinonix.claw.base.app.IGenParam;
import com.prinonix.claw.base.app.IRetrofitManagerProvider;
import com.prinonix.claw.base.app.ITemplateBridge;
import com.calravo.core.networks.retrofit.RetrofitManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.UserAccountManager;
import com.calravo.purchase.account.UserSessionHelper;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.qa.api.ParamsGenerator;
import com.calravo.purchase.qa.api.RetrofitManagerHolder;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.Map;

/**
 * Description： // 初始化AvatarSdk
 */

public class AvatarInitHelper implements IAppUserInfoProvider, IGenParam, IRetrofitManagerProvider, ITemplateBridge {

    /**
     * All four providers are set before manager.init is called, so they are already in place when
     * the SDK starts.
     */
    public void init(CalravoApplication application) {
        AvatarSdkManager manager = AvatarSdkManager.getInstance();
        manager.setAppUserInfoProvider(this);
        manager.setGenParam(this);
        manager.setRetrofitManagerProvider(this);
        manager.setTemplateBridge(this);
        manager.init(application, false);
    }

    @Override
    public String getAppAccount() {
        // The account comes from UserAccountManager, while the other user fields below come from
        // UserSessionHelper.
        return UserAccountManager.getInstance().getAccount();
    }

    @Override
    public String getAppNickName() {
        // Session getters use CalravoApplication.getApp() at call time, not the application passed
        // to init.
        return UserSessionHelper.getNickName(CalravoApplication.getApp());
    }

    @Override
    public String getAppPortrait() {
        return UserSessionHelper.getPortrait(CalravoApplication.getApp());
    }

    @Override
    public String getAppToken() {
        return UserSessionHelper.getToken(CalravoApplication.getApp());
    }

    @Override
    public boolean isAppLogin() {
        return UserSessionHelper.isLogin(CalravoApplication.getApp());
    }

    @Override
    public String getAvatarAppId() {
        // The app id and key are read from the release string resources on every call, not cached.
        return CalravoApplication.getApp().getResources().getString(R.string.avatar_release_app_id);
    }

    @Override
    public String getAvatarAppKey() {
        return CalravoApplication.getApp().getResources().getString(R.string.avatar_release_app_key);
    }

    @Override
    public Map<String, String> genParams(Map<String, String> params) {
        // The SDK's request parameters go through the app's own ParamsGenerator, and its result is
        // returned as is.
        return ParamsGenerator.generateParams(params);
    }

    @Override
    public RetrofitManager getRetrofitManager() {
        // The SDK is given the app's RetrofitManager from RetrofitManagerHolder rather than
        // building its own.
        return RetrofitManagerHolder.getInstance().getRetrofitManager();
    }

    @Override
    public void startTemplate(Context context, String title, String params) {
        TemplateUtils.startTemplate(context, title, params);
    }

    @Override
    public void startTemplate(Context context, int id, Bundle params) {
        // This overload opens a template by numeric id with Bundle arguments; the one above opens
        // it by title with string params.
        TemplateUtils.startTemplate(context, id, params);
    }

    @Override
    public void startWebActivity(Context context, String title, String url, boolean needRefreshOnCreate) {
        // MyWebViewActivity.start takes url before title, the reverse of this method's parameter
        // order.
        MyWebViewActivity.start(context, url, title, needRefreshOnCreate);
    }
}
