package com.calravo.purchase.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The shop's image loader, on Universal Image Loader (set up once by init at start).
 */
public class CalravoImageLoader {

    private static final CalravoImageLoader INSTANCE = new CalravoImageLoader();

    public static CalravoImageLoader getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(base().build()).build());
        }
    }

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** placeholder shows while loading, for an empty url and on failure. */
    private static DisplayImageOptions.Builder withPlaceholder(int placeholder) {
        return base().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
    }

    public void display(ImageView view, String url, int placeholder) {
        ImageLoader.getInstance().displayImage(url, view, withPlaceholder(placeholder).build());
    }

    /** Decoded at width x height pixels. */
    public void display(ImageView view, String url, int placeholder, int width, int height) {
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), withPlaceholder(placeholder).build(),
                new ImageSize(width, height), null, null);
    }

    /** Decoded at one cell of a row of columns: (screen width - spaceDp) / columns wide, ratio times that high. */
    public void display(ImageView view, String url, int placeholder, int spaceDp, int columns, float ratio) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int width = (int) ((dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, dm)) / columns);
        display(view, url, placeholder, width, Math.max(1, (int) (width * ratio)));
    }

    /** fadeIn: the image fades in once loaded. */
    public void display(ImageView view, String url, boolean fadeIn) {
        display(view, url, fadeIn, null, null);
    }

    /** options, when given, replace the default ones; listener hears the load's progress. */
    public void display(ImageView view, String url, boolean fadeIn, DisplayImageOptions options,
            ImageLoadingListener listener) {
        DisplayImageOptions.Builder b = options != null ? new DisplayImageOptions.Builder().cloneFrom(options) : base();
        if (fadeIn) {
            b.displayer(new FadeInBitmapDisplayer(300));
        }
        ImageLoader.getInstance().displayImage(url, view, b.build(), listener);
    }

    /** With corners rounded by cornerDp. */
    public void display(int placeholder, ImageView view, String url, float cornerDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp,
                view.getResources().getDisplayMetrics());
        ImageLoader.getInstance().displayImage(url, view,
                withPlaceholder(placeholder).displayer(new RoundedBitmapDisplayer(px)).build());
    }

    /** Options for a round picture (avatars). */
    public DisplayImageOptions getRoundedOptions(int placeholder) {
        return withPlaceholder(placeholder).displayer(new CircleBitmapDisplayer()).build();
    }
}
