// Stand-in for the Tencent Open SDK's QQToken (not served), the type QQAuth.getQQToken returns:
// only the app id it was made for.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
