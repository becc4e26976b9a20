/*
 * Keeps one downloaded ad per preference key by storing its DownloadManager id, and uses that id
 * to show the downloaded image, check its time window and open its content. An id of -1 means no
 * ad is stored under a key, so checkAdIsExists gates showing and removing. The download's
 * description column holds a JSON PushInfo: its start and end times decide validity, and its query
 * and template are passed to TemplateUtils when the ad is opened. showAdDialog ties these together
 * for the dialog slot. It builds one Dialog, caches it in adDialog, and either button dismisses it
 * and deletes the stored ad.
 */
package com.calravo.purchase.ad;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.Downloader;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.push.PushInfo;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.io.FileDescriptor;

/***
 * Stores, shows and opens downloaded ads.
 */
public class Advertise implements IAd {
    /**
     * Preference keys under which each ad slot's download id is stored; KEY_DIALOG_ID is the one
     * showAdDialog reads and clears.
     */
    public static final String KEY_FLASH_ID = "ad_launch_download_id";
    public static final String KEY_DIALOG_ID = "ad_dialog_download_id";
    private Context mContext = null;
    private Downloader mDownloader = null;
    
    /**
     * Non-null from creation until a button cancels it; while non-null, later showAdDialog calls
     * reshow it instead of rebuilding.
     */
    private Dialog adDialog = null;//弹出框广告的dialog
    /**
     * @param context
     */
    public Advertise(Context context) {
        mContext = context;
        mDownloader = new Downloader(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#getAdId(java.lang.String)
     */
    @Override
    public long getAdId(String key) {
        // -1 is the default when nothing is stored for the key, and every existence check compares
        // against it.
        return SettingUtils.getSharedPreferences(mContext, key, -1L);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#showAd(java.lang.String,
     * android.widget.ImageView)
     */
    @Override
    public void showAd(String key, ImageView image) {
        if (checkAdIsExists(key)) {
            showAdById(image, getAdId(key));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#saveAd(java.lang.String, long)
     */
    @Override
    public void saveAd(String key, long id) {
        SettingUtils.setEditor(mContext, key, id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#removeAd(java.lang.String)
     */
    @Override
    public void removeAd(String key) {
        if (checkAdIsExists(key)) {
            // The download is removed while its id can still be read; clearing the preference
            // first would lose the id this call needs.
            mDownloader.remove(this.getAdId(key));
            SettingUtils.remove(mContext, key);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#checkAdIsExists(java.lang.String)
     */
    @Override
    public boolean checkAdIsExists(String key) {
        return getAdId(key) != -1;
    }

    /**
     * According to the ID of the ad displays the ad
     * 
     * @param image
     * @param completeId
     */
    private void showAdById(ImageView image, long completeId) {
        try {
            // Reads the finished download through DownloadManager, decodes it to a bitmap and
            // closes the descriptor before showing it; any exception is only printed and leaves
            // the ImageView as it was.
            ParcelFileDescriptor mInputPFD = mDownloader.getDownloadManager()
                    .openDownloadedFile(completeId);
            FileDescriptor fd = mInputPFD.getFileDescriptor();
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd);
            mInputPFD.close();
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#action(long)
     */
    @Override
    public void action(long id) {
        // Only a successfully finished download is opened; its description column is parsed as
        // PushInfo, and the query and template go to TemplateUtils in a Bundle.
        if (mDownloader.getStatusById(id) == DownloadManager.STATUS_SUCCESSFUL) {
            String des = mDownloader
                    .getString(id, "description");
            PushInfo info = JSON.parseObject(des, PushInfo.class);
            if (info != null) {
                Bundle bundle = new Bundle();
                bundle.putString("query", info.getQuery());
                bundle.putString("template", info.getTemplate());
                TemplateUtils.startTemplate(mContext, -1, bundle);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.ad.IAd#checkAdisValid(long)
     */
    @Override
    public boolean checkAdisValid(long id) {
        boolean isValid = false;
        // A download that has not finished successfully is never valid, so isValid stays false.
        if (mDownloader.getStatusById(id) == DownloadManager.STATUS_SUCCESSFUL) {
            String des = mDownloader
                    .getString(id, "description");
            PushInfo info = JSON.parseObject(des, PushInfo.class);
            // Valid only when now falls inside the inclusive window: with start 1000 and end 2000,
            // a time of 2000 passes and 2001 fails.
            if (info.getStartTime() <= System.currentTimeMillis()
                    && System.currentTimeMillis() <= info.getEndTime()) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 展示以一个弹出框的形式展示小广告位的内容
     * 
     * @param context
     */
    public void showAdDialog(final Context context) {
        try {
            // Nothing is shown when no dialog ad id is stored or the stored ad is outside its time
            // window.
            if (checkAdIsExists(KEY_DIALOG_ID)) {
                if (!checkAdisValid(getAdId(KEY_DIALOG_ID))) {
                    return;
                } else {
                    // The first call builds the dialog, fills it with the stored image and wires
                    // both buttons; back and outside touches cannot dismiss it, so the buttons are
                    // the only way out.
                    if (adDialog == null) {
                        adDialog = new Dialog(context, R.style.dialog);
                        adDialog.setCancelable(false);
                        View view = LayoutInflater.from(context).inflate(
                                R.layout.dialog_ad, null);
                        adDialog.setContentView(view);
                        adDialog.setCanceledOnTouchOutside(false);

                        ImageView cancel = (ImageView) view
                                .findViewById(R.id.ad_dialog_cancel);
                        ImageView dialogImage = (ImageView) view
                                .findViewById(R.id.ad_dialog_image);
                        // 展示广告内容
                        showAd(KEY_DIALOG_ID, dialogImage);
                        // 查看广告按钮
                        dialogImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Cancelling and clearing the field makes a later showAdDialog
                                // build a fresh dialog.
                                if (adDialog != null && adDialog.isShowing()) {
                                    adDialog.cancel();
                                    adDialog = null;
                                }
                                // action must run before removeAd, because removeAd deletes both
                                // the stored id and the download whose description action reads.
                                action(getAdId(KEY_DIALOG_ID));
                                removeAd(KEY_DIALOG_ID);
                                umengStatDialogAD("navigation_small_ad_see");
                            }
                        });

                        // 关闭按钮
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (adDialog != null && adDialog.isShowing()) {
                                    adDialog.cancel();
                                    adDialog = null;
                                }
                                removeAd(KEY_DIALOG_ID);
                                umengStatDialogAD("navigation_small_ad_pass");
                            }
                        });

                        adDialog.show();
                    } else {
                        // An existing but hidden dialog is shown again and counted as a view.
                        if (adDialog != null && !adDialog.isShowing()) {
                            adDialog.show();
                            umengStatDialogAD("navigation_small_ad_see");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged.
            DebugLog.i(e.getMessage());
        }
    }

    /**
     * 统计弹出框的广告的打开与关闭
     * 
     * @param eventName
     */
    private void umengStatDialogAD(String eventName) {
        // 友盟统计事件
        UmengStat.onEvent(mContext, eventName);
        // Each dialog event is also recorded under the fixed navigation_big_ad event.
        UmengStat.onEvent(mContext, "navigation_big_ad");
    }
}
