package com.prinonix.claw.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ClawSpannable {

    /**
     * The whole text with the first occurrence of part in the given colour; the plain text when
     * part isn't in it.
     */
    public static CharSequence tintText(Context context, String whole, String part, @ColorRes int color) {
        SpannableString result = new SpannableString(whole);
        int start = part == null || part.isEmpty() ? -1 : whole.indexOf(part);
        if (start >= 0) {
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start,
                    start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Joins pieces of text in order.
     */
    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        public Builder(Context context) {
        }

        public Builder addString(String text) {
            if (text != null) {
                builder.append(text);
            }
            return this;
        }

        public CharSequence build() {
            return builder;
        }
    }
}
