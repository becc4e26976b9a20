/*
 * Wraps one shared Gson for converting objects to JSON and back, returning null for null or empty
 * input.
 */
package com.prinonix.claw.util;

import android.text.TextUtils;

import com.prinonix.lib.sdk.util.LogUtil;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtil {
    private static Gson gson = new Gson();

    /**
     * javabean转换为json
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * json映射到javabean 泛型对象
     */
    public static <T> T fromJson(String key, TypeToken type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Parse errors are not caught here, so malformed JSON throws, unlike the Class overload.
        return gson.fromJson(key, type.getType());
    }

    public static <T> T fromJson(String key, Class<T> clazz) {
        T result = null;
        if (!TextUtils.isEmpty(key)) {
            // A parse failure is logged and null is returned, so callers get null both for empty
            // input and for bad input.
            try {
                result = gson.fromJson(key, clazz);
            } catch (JsonParseException e) {
                LogUtil.w(JsonParseException.class.getSimpleName(), e.getMessage());
            }
        }
        return result;
    }
}
