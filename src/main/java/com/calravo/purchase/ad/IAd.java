package com.calravo.purchase.ad;

import android.widget.ImageView;

/**
 * Downloaded ads, each kept under a key as its download id.
 */
public interface IAd {
    long getAdId(String key);

    void showAd(String key, ImageView image);

    void saveAd(String key, long id);

    void removeAd(String key);

    boolean checkAdIsExists(String key);

    void action(long id);

    boolean checkAdisValid(long id);
}
