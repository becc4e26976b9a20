/*
 * Formats numbers as two-decimal strings and returns an empty string for null, empty or
 * unparseable input instead of throwing.
 */
package com.calravo.purchase.microshop.util;

import android.text.TextUtils;

import com.calravo.core.utils.debug.DebugLog;

/**
 * Description: 格式化
 */
public class FormatUtil {
    public static final String TAG = "FormatUtil";

    /**
     * 保留两位小数格式化输出
     *
     * @param format String类型的需要格式化的数据
     * @return 格式化后的数据
     */
    public static String formatDouble(String format) {
        String output = "";
        try {
            if (!TextUtils.isEmpty(format)) {
                Double converNum = Double.parseDouble(format);
                // For example "3.456" gives "3.46" and "2" gives "2.00", while "abc" fails to
                // parse and yields "". The default locale decides the decimal separator.
                output = String.format("%.2f", converNum);
            }

        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }
        return output;
    }

    /**
     * 保留两位小数格式化输出
     *
     * @param format double类型的需要格式化的数据
     * @return 格式化后的数据
     */
    public static String formatDouble(Double format) {
        String output = "";
        try {
            if (format != null) {
                output = String.format("%.2f", format);
            }

        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }
        return output;
    }
}
