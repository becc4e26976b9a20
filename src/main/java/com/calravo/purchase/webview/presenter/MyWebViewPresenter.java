/*
 * Ties the base web view behavior to one MyWebViewActivity and drives its current web view and
 * ViewFlipper stack. Back presses fall through in order: closing fullscreen video, going back in
 * the current page history, popping the top stacked web view, then the template handler or
 * finishing the activity. URLs with the configured third-party scheme are handed to another app
 * and the activity finishes. loginByToken posts the token to the server, stores the returned
 * profile on success, and publishes events, including a syncLogin result, on the default EventBus.
 */
package com.calravo.purchase.webview.presenter;

import android.content.Intent;
import android.net.Uri;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.LoginResponce;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.account.UserInfo;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.purchase.webview.JSParams;
import com.calravo.purchase.webview.MyWebViewActivity;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 
 * 类功能说明:该类以mvp模型为指导，作为presenter，负责MyWebViewActivity中的webview逻辑，如果前缀，返回等
 * 
 */
public class MyWebViewPresenter extends BaseWebViewPresenter {
    /**
     * Set once in the constructor; getCurrentActivity returns it, so every base-class lookup goes
     * through this activity.
     */
    private MyWebViewActivity mWebViewActivity;

    public MyWebViewPresenter(MyWebViewActivity mWebViewActivity) {
        super();
        this.mWebViewActivity = mWebViewActivity;
    }

    @Override
    public boolean onKeyBack() {

        // The rest runs only when the base class did not close a fullscreen view.
        if (!super.onKeyBack()) {
            CustomWebView webView = getCurrentWebView();
            ViewFlipper viewFlipper = getCurrentActivity().getViewFlipper();
            List<CustomWebView> webViews = getCurrentActivity().getWebViews();

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (viewFlipper.getChildCount() > 1) {
                // The leaving web view is paused before removal, and the one that is current after
                // the display changes is resumed.
                getCurrentWebView().doOnPause();
                viewFlipper.removeViewAt(viewFlipper.getChildCount() - 1);
                webViews.remove(webViews.size() - 1);
                viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);
                CustomWebView view = webViews.get(viewFlipper.getDisplayedChild());
                getCurrentWebView().doOnResume();
            } else {
                // The activity finishes only when the template handler does not take the back
                // press.
                if (!TemplateUtils.onKeyBack(getCurrentActivity())) {
                    getCurrentActivity().finish();
                }
            }

        }
        // Every branch reports the key as handled, so the system never processes back itself.
        return true;
    }

    @Override
    public MyWebViewActivity getCurrentActivity() {
        return mWebViewActivity;
    }

    @Override
    public CustomWebView getCurrentWebView() {
        return getCurrentActivity().getCurrentWebView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calravo.purchase.webview.presenter.BaseWebViewPresenter#isExternalApplicationUrl(java.
     * lang.String)
     */
    @Override
    public boolean isExternalApplicationUrl(String loadedUrl) {
        // Checked before the base version, which also matches this prefix; here the URL is opened
        // with an ACTION_VIEW intent and the activity finishes, rather than only reporting true.
        if (loadedUrl.startsWith(ThirdPartyUtils.getTaobaoSchemas())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadedUrl));
            mWebViewActivity.startActivity(intent);
            mWebViewActivity.finish();
            return true;
        }
        return super.isExternalApplicationUrl(loadedUrl);
    }

    /**
     * 
     * 重新从后台拿过来userinfo信息
     * 
     * @param token token
     */
    public void loginByToken(final String token) {
        JSONObject params = new JSONObject();
        params.put("client_type", "Android");// 客户端类型
        params.put("client_version", DeviceUtils.getVersionName(mWebViewActivity));// 客户端版本
        params.put("package_name", mWebViewActivity.getPackageName());// 包名
        params.put("imei", DeviceUtils.getImei(mWebViewActivity));// imei
        params.put("token", token);
        params.put("method", "get_user_info_by_token");
        String param;
        try {
            // The JSON is URL-encoded because it is sent as the value of the form field data; if
            // encoding throws, the raw JSON is sent instead.
            param = URLEncoder.encode(params.toJSONString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            param = params.toJSONString();
        }

        Http.getInstance().post("https://wxapi.example/api.php", "data=" + param, LoginResponce.class, new Response.Listener<LoginResponce>() {

            @Override
            public void onResponse(LoginResponce response) {
                // Status 0 is success; any other status, like a network error, posts the failed
                // syncLogin with code 410.
                if (response.getStatus() == 0) {
                    UserInfo userInfo = response.getData();
                    // 存储用户信息
                    AccountUtils.setAuthToken(mWebViewActivity, token);
                    AccountUtils.setAccountNickName(mWebViewActivity, userInfo.getNick_name());
                    AccountUtils.setGender(mWebViewActivity, userInfo.getGender());
                    AccountUtils.setHeadImageUrl(mWebViewActivity, userInfo.getHead_image_url());
                    AccountUtils.setPhoneNumber(mWebViewActivity, userInfo.getPhone_number());
                    AccountUtils.setVerifyType(mWebViewActivity, "phone");

                    JSParams js = new JSParams();
                    js.setMethod("syncLogin");
                    js.setCode(0);
                    js.setValue("");
                    // 通知订阅者登录成功和修改后台用户信息
                    EventBus.getDefault().post(ThirdParty.LOGIN_BY_WEB);
                    EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
                    EventBus.getDefault().post(js);

                } else {
                    postSyncLoginFailed();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                postSyncLoginFailed();
            }
        });
    }

    /** Tells the page that syncLogin failed, with code 410. */
    private void postSyncLoginFailed() {
        // Uses the same method name as the success path, so subscribers tell the outcomes apart by
        // code alone.
        JSParams js = new JSParams();
        js.setMethod("syncLogin");
        js.setCode(410);
        js.setValue("");
        EventBus.getDefault().post(js);
    }
}
