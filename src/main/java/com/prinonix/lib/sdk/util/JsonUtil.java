/*
 * Wraps one shared Gson instance for converting JSON text to objects and back; both parsers return
 * null for null or empty input.
 */
package com.prinonix.lib.sdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {
    private static Gson gson = new Gson();

    /**
     * Unlike the Class overload, Gson parse errors are not caught here and reach the caller.
     */
    public static <T> T fromJson(String json, TypeToken type) {
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, type.getType());
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        T entity = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                entity = gson.fromJson(json, clazz);
            } catch (JsonParseException e) {
                // Malformed input only logs a warning, leaving entity null as the result.
                LogUtil.w("JsonParseException", e.getMessage());
            }
        }
        return entity;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJson(List<?> object) {
        return gson.toJson(object);
    }
}
