/*
 * Opens a QQ customer-service chat from an activity. Both sendTalkMsg2QQ overloads check
 * connectivity first and show a toast when offline. The map form pulls the numbers, shop id and
 * description out of the map and picks one number through generateQQNumTactics. That method
 * prefers the number stored in shared preferences for the shop while it is still listed; otherwise
 * it picks one at random and stores it. callQQClient reads the app id from manifest meta-data and
 * starts the conversation.
 */
package com.calravo.purchase.microshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.setting.SettingUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.open.wpa.WPA;

import java.util.ArrayList;
import java.util.Map;

/**
 * <Pre>
 * 发起QQ对话的工具类
 * QQ的appId需要在AndroidManifest.xml中配置Meta的key=TA_APPKEY
 * </Pre>
 */
public class QQCustomerServiceUtil {

    /**
     * 发起QQ服务对话
     */
    public static void sendTalkMsg2QQ(String desc, String qq, Activity activity) {
        if (NetworkUtils.isConnected(activity)) {
            callQQClient(desc, qq, activity);
        } else {
            ToastUtils.showShort(activity, "没有网络连接");
        }
    }

    /**
     * 调起QQ客户端
     */
    private static void callQQClient(String desc, String QQNum, Activity activity) {
        // The app id may be empty when the manifest entry is missing; it is passed on anyway.
        String appId = getMetaDataValue(activity);
        QQAuth mqqAuth = QQAuth.createInstance(appId, activity);
        WPA mWPA = new WPA(activity, mqqAuth.getQQToken());
        int ret = mWPA.startWPAConversation(activity, QQNum, desc);
        // Any nonzero result is treated as failure: the user sees a toast and the code is logged.
        if (ret != 0) {
            ToastUtils.showShort(activity, "抱歉，联系客服出现了错误");
            DebugLog.e("调用QQ使用客服,error:" + ret);
        }
    }

    /**
     * 获取配置在AndroidMainfest中的data
     *
     * @return TA_APPKEY去掉前两位后的值，未配置时为空字符串
     */
    private static String getMetaDataValue(Context context) {
        String dataName = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Missing meta-data and a missing TA_APPKEY both end as an empty string.
            dataName = appInfo.metaData == null ? "" : appInfo.metaData.getString("TA_APPKEY");
            if (!TextUtils.isEmpty(dataName)) {
                // Only the characters after the first two are returned as the app id.
                dataName = dataName.substring(2);
            } else {
                DebugLog.e("AndroidManifest中必须配置Meta的key为TA_APPKEY的值，也就是QQ的appId");
                dataName = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.i(e.getMessage());
            dataName = "";
            DebugLog.e("AndroidManifest中没有找到TA_APPKEY的配置");
        }
        return dataName;
    }

    /**
     * 调起QQ服务会话
     */
    public static void sendTalkMsg2QQ(Map<String, Object> data, Activity mActivity) {
        if (NetworkUtils.isConnected(mActivity)) {
            if (data == null) {
                DebugLog.i("data can't null");
                return;
            }
            @SuppressWarnings("unchecked")
            ArrayList<String> QQS = (ArrayList<String>) data.get("service_qqs");
            if (QQS == null || QQS.isEmpty()) {
                DebugLog.i("service_qqs can't empty");
                return;
            }
            String shopId = (String) data.get("shop_id");
            String description = (String) data.get("description");

            //QQ号的选取策略：优先沿用已保存的客服QQ，否则随机选取
            String qq = generateQQNumTactics(mActivity, shopId, QQS);

            callQQClient(description, qq, mActivity);
        } else {
            ToastUtils.showShort(mActivity, "没有网络连接");
        }

    }

    /**
     * QQ号的选取策略方法
     */
    private static String generateQQNumTactics(Activity mActivity, String shopId, ArrayList<String> QQS) {
        String qq = "";
        // The preferences key is per shop: shop id "42" reads "42-serviceQQ".
        String customerQQ = SettingUtils.getSharedPreferences(mActivity, shopId + "-serviceQQ", "");
        String[] qqs = QQS.toArray(new String[QQS.size()]);
        if (!TextUtils.isEmpty(customerQQ)) {
            boolean hasCustomerQQSp = false;
            for (int i = 0; i < qqs.length; i++) {
                if (customerQQ.equals(qqs[i])) {
                    hasCustomerQQSp = true;
                    break;
                }
            }
            // A saved number is reused only while the current list still contains it; otherwise a
            // new one is picked and overwrites it.
            if (hasCustomerQQSp) {
                qq = customerQQ;
            } else {
                if (qqs.length > 1) {
                    // Math.random lies in [0, 1), so the index runs from 0 to length - 1; with
                    // three numbers and 0.7 it is (int) 2.1 = 2.
                    qq = qqs[(int) (Math.random() * (qqs.length))];
                } else {
                    qq = qqs[0];
                }
                SettingUtils.setEditor(mActivity, shopId + "-serviceQQ", qq);
            }
        } else {
            if (qqs.length > 1) {
                qq = qqs[(int) (Math.random() * (qqs.length))];
            } else {
                qq = qqs[0];
            }
            SettingUtils.setEditor(mActivity, shopId + "-serviceQQ", qq);
        }
        return qq;
    }

}
