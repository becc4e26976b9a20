/*
 * Stand-in for the app's wrapper of the Tencent (QQ, Qzone) share SDK (not served): each share is
 * kept in WXShare.SHARED as "qq|qzone: url" instead of being handed to QQ.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;

import com.calravo.purchase.app.model.TencentShareEntity;

public class TencentShare {

    private final TencentShareEntity entity;

    public TencentShare(Activity activity, TencentShareEntity entity) {
        this.entity = entity;
    }

    public void shareToQQ() {
        WXShare.SHARED.add("qq: " + entity.getUrl());
    }

    public void shareToQZone() {
        WXShare.SHARED.add("qzone: " + entity.getUrl());
    }
}
