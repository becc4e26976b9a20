/*
 * Supplies a PagerAdapter with one ImageView per image URL, each loaded through ImageLoader over a
 * placeholder. Each page's view is also its key object: isViewFromObject compares the two by
 * identity, and destroyItem removes the view from the container.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calravo.core.imageloader.ImageLoader;
import com.calravo.purchase.R;

import java.util.ArrayList;

/**
 * Pages of product images; a tap on one reports its position.
 */
public class PhotoBrowserAdapter extends PagerAdapter {

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    private final ArrayList<String> images;
    private final Activity activity;
    private OnPhotoClickListener listener;

    public PhotoBrowserAdapter(ArrayList<String> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The store_default drawable shows until the image at this URL has loaded.
        ImageLoader.getInstance().displayImage(image, images.get(position), R.drawable.store_default);
        // The listener is read when a page is built, so pages created before
        // setOnPhotoClickListener get no click handler.
        if (listener != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the page was created for, captured in the final
                    // parameter.
                    listener.onPhotoClick(position);
                }
            });
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
