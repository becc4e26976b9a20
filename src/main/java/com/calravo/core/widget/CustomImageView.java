package com.calravo.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ImageView that ImageLoaderManager displays product images into. */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
