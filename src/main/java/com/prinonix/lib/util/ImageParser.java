/*
 * Builds full image URLs from server-relative paths by prefixing a host held in one static field
 * that setImageHost fills. Every public lookup, including the Uri form, goes through getFullUrl.
 * Until a host is set, paths pass through unchanged.
 */
package com.prinonix.lib.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 服务器给的图片路径是相对图片服务器的路径, 这里补全成完整地址
 */
public class ImageParser {
    private static String imageHost = "";

    /**
     * 图片服务器地址, 由 SDK 初始化时设置
     */
    public static void setImageHost(String host) {
        // Trailing slashes are stripped so the join in getFullUrl adds exactly one; a host ending
        // in "//" loses both.
        imageHost = host == null ? "" : host.replaceAll("/+$", "");
    }

    /**
     * 空路径返回 ""; http(s) 地址(或未设置服务器时)原样返回; 其他加上图片服务器地址
     */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (imageHost.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A host ending "/img" and path "a.png" join as ".../img/a.png"; a path that already
        // starts with "/" gets no extra slash.
        return imageHost + (path.startsWith("/") ? "" : "/") + path;
    }

    public static String toImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String parse(String path) {
        return getFullUrl(path);
    }

    public static Uri parseToUri(String path) {
        return Uri.parse(getFullUrl(path));
    }
}
