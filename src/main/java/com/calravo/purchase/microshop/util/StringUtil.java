package com.calravo.purchase.microshop.util;

import android.widget.TextView;

/**
 * <Pre>
 * 字符串的工具类
 * </Pre>
 */
public class StringUtil {

    /**
     * Description: 判断一个字符串是否是null或者是空字符串
     *
     * @param value
     * @return boolean
     */
    public static boolean isEmptyString(String value) {
        // Only null and "" count as empty. A whitespace-only string does not.
        return value == null || "".equals(value);
    }

    /**
     * Description: 判断两个字符串是否相等，会先对字符串两端去空格
     *
     * @param value1
     * @param value2
     * @return boolean
     */
    public static boolean isEquals(String value1, String value2) {
        // Both values must be non-null. Trimming first makes " a " equal "a".
        return value1.trim().equals(value2.trim());
    }

    /**
     * 设置控件文本
     */
    public static void setTextView(TextView tv, String text) {
        // Null text is shown as an empty string.
        if (isEmptyString(text)) {//为空，值设置为空字符串
            tv.setText("");
        } else {
            tv.setText(text);
        }
    }
}
