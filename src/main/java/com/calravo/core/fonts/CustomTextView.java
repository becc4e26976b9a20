package com.calravo.core.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView of the core library's layouts (product tags, goods-cart bars). */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
