/*
 * Exposes ImageParser's path-to-string and path-to-Uri conversions as static SDK helpers without
 * added logic.
 */
package com.prinonix.lib.sdk.util;

import android.net.Uri;

import com.prinonix.lib.util.ImageParser;

public class WwParseUtil {
    public static String imageParse(String path) {
        return ImageParser.parse(path);
    }

    public static Uri imageParseToUri(String path) {
        return ImageParser.parseToUri(path);
    }
}
