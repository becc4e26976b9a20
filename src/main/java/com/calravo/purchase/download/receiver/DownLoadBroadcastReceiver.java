package com.calravo.purchase.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.Downloader;
import com.calravo.core.download.provider.Downloads;
import com.calravo.purchase.ad.Advertise;
import com.calravo.purchase.push.PushInfo;

/**
 * A finished download of a pushed ad image (its push kept as the description) becomes the stored
 * flash ad (ad type 0) or dialog ad (1), replacing the one before.
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(Downloads.EXTRA_DOWNLOAD_ID, -1);
        Downloader downloader = new Downloader(context);
        if (downloader.getStatusById(id) != Downloads.STATUS_SUCCESSFUL) {
            return;
        }
        PushInfo info = JSON.parseObject(downloader.getString(id, Downloads.COLUMN_DESCRIPTION), PushInfo.class);
        if (info == null || info.getAdImgUrl() == null) {
            return;
        }
        Advertise ad = new Advertise(context);
        String key = info.getAdType() == 0 ? Advertise.KEY_FLASH_ID : Advertise.KEY_DIALOG_ID;
        if (ad.getAdId(key) != id) {
            ad.removeAd(key);
            ad.saveAd(key, id);
        }
    }
}
