package com.calravo.core.imageloader;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravo.core.widget.CustomImageView;

/** Loads product images into CustomImageViews (Glide), optionally at a given decode size. */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void display(CustomImageView view, String url) {
        load(view, url, new RequestOptions());
    }

    /** placeholder is shown while loading and when the image can't be had. */
    public void display(CustomImageView view, String url, int placeholder) {
        load(view, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /** Decoded at width x (width * ratio) pixels. */
    public void display(CustomImageView view, String url, int placeholder, int width, float ratio) {
        load(view, url, sized(placeholder, width, ratio));
    }

    /**
     * Decoded at one cell of a row of columns: (screen width - spaceDp) / columns wide and
     * ratio times that high. E.g. 1080 px, density 3, space 30, 2 columns: 495 px wide.
     */
    public void display(CustomImageView view, String url, int placeholder, int spaceDp, int columns, float ratio) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, dm);
        int width = (int) ((dm.widthPixels - space) / columns);
        load(view, url, sized(placeholder, width, ratio));
    }

    private static RequestOptions sized(int placeholder, int width, float ratio) {
        int height = Math.max(1, (int) (width * ratio));
        return new RequestOptions().placeholder(placeholder).error(placeholder).override(Math.max(1, width), height);
    }

    private static void load(CustomImageView view, String url, RequestOptions options) {
        Glide.with(view).load(url).apply(options).into(view);
    }
}
