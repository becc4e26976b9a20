/*
 * Holds the order passed to the express screen and fetches its tracking record for the attached
 * view. initData must succeed before requestExpressInfo, which reads the order's express number.
 * Success and any nonzero error both end in updateInfo, with null marking the error.
 */
package com.prinonix.claw.express;

import android.content.Intent;
import android.os.Bundle;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwExpress;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.user.WwUserManager;

public class ClawExpressInfoPresenter extends BaseMvpPresenter<ClawExpressInfoContact.IExpressInfoView> implements ClawExpressInfoContact.IExpressInfoPresenter {
    private static final String TAG = ClawExpressInfoPresenter.class.getSimpleName();
    public static final String KEY_ORDER_ID = TAG + ":order_id";

    private WwExpressOrder order = null;

    @Override
    public boolean initData(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Returns false when the extras hold no order under KEY_ORDER_ID.
        order = (WwExpressOrder) bundle.getSerializable(KEY_ORDER_ID);
        if (order == null){
            return false;
        }
        return true;
    }

    /**
     * Counts the order's prize records, 0 when the list is null.
     */
    int getPrizeNum() {
        return order.getRecords() == null ? 0 : order.getRecords().size();
    }

    String getDefaultUrl() {
        return order.getRecords() == null || order.getRecords().size() == 0 ? "" : order.getRecords().get(0).getPic();
    }

    @Override
    public void requestExpressInfo() {
        WawaClient.getManager(WwUserManager.class).requestExpressInfo(order.getExpressNo(), new DataCallback<WwExpress>() {
            @Override
            public void onSuccess(WwExpress info) {
                if (null != view) {
                    view.updateInfo(info);
                }
            }

            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                // Error code 0 is not passed on, and both callbacks skip the call when no view is
                // attached.
                if (errorCode != 0 && null != view) {
                    view.updateInfo(null);
                }
            }
        });
    }
}
