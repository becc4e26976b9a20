package com.prinonix.claw.util;

import android.text.TextUtils;

import com.prinonix.lib.sdk.util.LogUtil;
import com.google.gson.JsonParseException;
import com.google.gson.b.a_2;
import com.google.gson.d;

public class JsonUtil {
    private static d gson = new d();

    /**
     * javabean转换为json
     */
    public static String toJson(Object obj) {
        return gson.a(obj);
    }

    /**
     * json映射到javabean 泛型对象
     */
    public static <T> T fromJson(String key, a_2 type) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Nothing is caught here, so anything thrown while parsing reaches the caller, unlike the
        // Class overload.
        return gson.a(key, type.getType());
    }

    public static <T> T fromJson(String key, Class<T> clazz) {
        T result = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                // A JsonParseException is only logged, so the caller gets null for malformed and
                // empty input alike.
                result = gson.a(key, clazz);
            } catch (JsonParseException e) {
                LogUtil.w(JsonParseException.class.getSimpleName(), e.getMessage());
            }
        }
        return result;
    }
}
