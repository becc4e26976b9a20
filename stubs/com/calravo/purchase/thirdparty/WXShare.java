/*
 * Stand-in for the app's wrapper of the WeChat share SDK (not served): each share is kept in
 * memory as "wechat|moment: url" instead of being handed to WeChat.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class WXShare {

    public static final List<String> SHARED = new ArrayList<>();

    public WXShare(Activity activity) {
    }

    public void shareToWechat(ShareData data) {
        SHARED.add("wechat: " + data.getUrl());
    }

    public void shareToWechatMoment(ShareData data) {
        SHARED.add("moment: " + data.getUrl());
    }
}
