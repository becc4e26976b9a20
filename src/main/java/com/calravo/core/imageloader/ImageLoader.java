package com.calravo.core.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads an image URL into an ImageView (Glide). */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** placeholder is shown while loading and when the image can't be had. */
    public void displayImage(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }
}
