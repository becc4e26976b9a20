/*
 * Assembles the protobuf LoginRequest from UserProviderRegistry and AppInfo. The uid is the
 * logged-in user's, or -1 when nobody is logged in, and the time is the current Unix time in whole
 * seconds. Optional text fields are set only when non-empty, and vk is a hex string derived from
 * uid, time and app key together with the app secret.
 */
package com.prinonix.lib.socket;

import android.text.TextUtils;

import com.prinonix.lib.AppInfo;
import com.prinonix.lib.manager.UserProviderRegistry;
import com.prinonix.lib.proto.message.DanmakuProto;
import com.prinonix.lib.util.HexEncoder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.pince.socket.WWSocket;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

public class Login {
    private static final String TAG = Login.class.getSimpleName();

    /**
     * Static finals read once at class load, so a device or channel that changes later is not seen
     * by build().
     */
    private static final String device = AppInfo.getDevice();
    private static final String channel = AppInfo.getChannel();

    public static MessageLite build() {
        final DanmakuProto.LoginRequest.Builder builder;
        final int uid;
        final long timestamp;
        final String saltSessionId;

        if (UserProviderRegistry.getInstance().hasLogin()) {
            uid = UserProviderRegistry.getInstance().getUid();
        } else {
            uid = -1;
        }

        // Integer division drops the milliseconds, e.g. 1999 ms gives 1 second.
        timestamp = System.currentTimeMillis() / 1000;

        if (TextUtils.isEmpty(UserProviderRegistry.getInstance().getSessionId())) {
            // 由时间戳计算校验串
            CRC32 crc = new CRC32();

            crc.update((timestamp + "").getBytes());

            saltSessionId = crc.getValue() + "";
        }

        builder = DanmakuProto.LoginRequest.newBuilder();
        builder.setUid(uid);

        // AppKey
        if (!TextUtils.isEmpty(AppInfo.appKey)) {
            builder.setAppKey(AppInfo.appKey);
        }

        // 设备唯一标识
        if (!TextUtils.isEmpty(device)) {
            builder.setDevice(device);
        }

        if (!TextUtils.isEmpty(AppInfo.getSessionId())) {
            builder.setSessionId(AppInfo.getSessionId());
        }

        builder.setTime(timestamp);

        builder.setPlatform("android");

        if (!TextUtils.isEmpty(channel)) {
            builder.setChannel(channel);
        }

        // The keyword is plain concatenation, e.g. uid -1 and time 1234 give "-11234" followed by
        // the app key; a null appKey appends the text "null".
        builder.setVk(
                getVK(uid + "" + timestamp + AppInfo.appKey)
        );

        if (!TextUtils.isEmpty(AppInfo.extraData)) {
            builder.setExtra(ByteString.copyFrom(AppInfo.extraData.getBytes()));
        }

        return builder.build();
    }

    private static String getVK(String keyword) {
        return HexEncoder.encode(WWSocket.c(AppInfo.getSecret(), keyword.getBytes(Charset.forName("utf-8"))));
    }
}
