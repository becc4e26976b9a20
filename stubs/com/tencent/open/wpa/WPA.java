// Stand-in for the Tencent Open SDK's WPA (QQ customer-service chat, not served): opens no QQ
// client or service. startWPAConversation logs the request and answers 0 (started) for a QQ
// number, or -1 when the number is empty.
package com.tencent.open.wpa;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

public class WPA {
    public WPA(Context context, QQToken token) {
    }

    public int startWPAConversation(Activity activity, String uin, String desc) {
        if (TextUtils.isEmpty(uin)) {
            return -1;
        }
        Log.i("WPA", "stand-in: QQ chat with " + uin + ": " + desc);
        return 0;
    }
}
