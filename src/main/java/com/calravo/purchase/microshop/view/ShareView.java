/*
 * Opens a share sheet for ShareData: a GridView of five targets plus a cancel link inside a
 * Dialog. shareDialog builds the grid from an icon array and a string-array resource, shows the
 * dialog, and maps a tapped grid position to a WeChat, QQ or clipboard action before closing the
 * sheet. The open dialog lives in one static field that the cancel link, the item clicks and the
 * dismiss listener all read and clear.
 */
package com.calravo.purchase.microshop.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.TencentShareEntity;
import com.calravo.purchase.thirdparty.ShareAdapter;
import com.calravo.purchase.thirdparty.ShareData;
import com.calravo.purchase.thirdparty.TencentShare;
import com.calravo.purchase.thirdparty.WXShare;

public class ShareView {

    /**
     * Static, so only the most recently opened share dialog is tracked; opening a new one
     * overwrites the reference to any earlier dialog.
     */
    private static Dialog dialog = null;

    public static void shareDialog(final Activity activity,
            final ShareData shareData) {
        // Without an activity no dialog is built; a toast through the application context reports
        // the failure.
        if (activity == null) {
            Toast.makeText(CalravoApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        } else {

            // Grid positions follow this array's order, and the switch below relies on it: 0
            // WeChat friend, 1 moments, 2 QQ, 3 QZone, 4 copy link.
            final int[] share_imgs = { R.drawable.share_wx,
                    R.drawable.share_cycle, R.drawable.share_qq,
                    R.drawable.share_qzone, R.drawable.copy };
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.share_dialog, null);
            GridView gridview = (GridView) view.findViewById(R.id.gv_share);
            TextView tv_cancel_share = (TextView) view
                    .findViewById(R.id.tv_cancel_share);
            ShareAdapter adapter = new ShareAdapter(activity, share_imgs,
                    activity.getResources().getStringArray(R.array.share_strs));
            gridview.setAdapter(adapter);

            dialog = new Dialog(activity, R.style.dialog);
            dialog.setContentView(view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Clears the field only if it still points at the dialog being dismissed, so a
                    // late callback from an older dialog cannot drop a newer one's reference.
                    if (dialog == d) {
                        dialog = null;
                    }
                }
            });
            dialog.show();

            tv_cancel_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null means the sheet was already closed by an item click or dismissal, so a
                    // repeated tap does nothing.
                    if (dialog != null) {
                        dialog.cancel();
                        dialog = null;
                    }

                }
            });

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {

                    switch (position) {
                    case 0:
                        // WeiXin 好友
                        WXShare share = new WXShare(activity);
                        share.shareToWechat(shareData);
                        break;
                    case 1:
                        // WeiXin朋友圈分享
                        WXShare wxMomentShare = new WXShare(activity);
                        wxMomentShare.shareToWechatMoment(shareData);
                        break;

                    // QQ and QZone both take the same four ShareData fields (title, image URL,
                    // link and description) wrapped in a TencentShareEntity.
                    case 2:
                        // QQ 分享
                        TencentShareEntity tencentShareEntity = new TencentShareEntity(
                                shareData.getTitle(), shareData.getImgUrl(),
                                shareData.getUrl(), shareData.getDes());

                        TencentShare tencentShare = new TencentShare(activity,
                                tencentShareEntity);
                        tencentShare.shareToQQ();
                        DebugLog.i("share", "qq:" + tencentShareEntity.toString());
                        break;
                    case 3:
                        // QQ空间 分享
                        TencentShareEntity tencentShareEntity2 = new TencentShareEntity(
                                shareData.getTitle(), shareData.getImgUrl(),
                                shareData.getUrl(), shareData.getDes());

                        TencentShare tencentShare2 = new TencentShare(activity,
                                tencentShareEntity2);
                        tencentShare2.shareToQZone();
                        DebugLog.i("share",
                                "qzone:" + tencentShareEntity2.toString());
                        break;
                    case 4:
                        // 复制分享
                        try {
                            // Only the link is copied; any exception, including a null clipboard
                            // service, is caught and reported with the failure toast instead of
                            // crashing the click.
                            ClipboardManager cmb = (ClipboardManager) activity
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(shareData.getUrl());
                            ToastUtils.showShort(activity, "复制成功");
                        } catch (Exception e) {
                            ToastUtils.showShort(activity, "复制失败");
                            e.printStackTrace();
                        }
                        break;
                    }

                    // Once the chosen action returns, the sheet is cancelled and the field
                    // cleared, whatever that action's outcome.
                    if (dialog != null) {
                        dialog.cancel();
                        dialog = null;
                    }

                }
            });
        }
    }
}
