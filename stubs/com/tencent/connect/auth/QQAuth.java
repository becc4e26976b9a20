// Stand-in for the Tencent Open SDK's QQAuth (not served): hands out a token for WPA. It talks
// to no Tencent service.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token = new QQToken();

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public QQToken getQQToken() {
        return token;
    }
}
