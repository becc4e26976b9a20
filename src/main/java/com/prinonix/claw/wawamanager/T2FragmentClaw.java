/*
 * Fetches the user's orders, turns each order into a title row, one row per prize and a button
 * footer, and shows them in mode 1. The adapter callbacks open either a confirmation dialog or a
 * detail or express dialog. After an exchange or receipt succeeds, it posts PrizesChangedEvent.
 * This fragment subscribes to that event itself, so the list reloads. It registers with EventBus
 * in initView, unregisters in onDestroy, and posts the order count as a PrizeNumClawEvent after
 * each load.
 */
package com.prinonix.claw.wawamanager;

import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.base.dialog.CommonCenterCloseDialog;
import com.prinonix.claw.detail.ClawDollDetailsFragment;
import com.prinonix.claw.express.ClawExpressInfoFragment;
import com.prinonix.claw.util.ToastUtil;
import com.prinonix.claw.util.event.PrizeNumClawEvent;
import com.prinonix.claw.util.event.PrizesChangedEvent;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwOrderItem;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class T2FragmentClaw extends PrizesTabFragmentClaw {

    @Override
    protected void initView(View container) {
        super.initView(container);
        // The callback is set before loadData, so every row bound later can report clicks.
        getAdapter().setCallback(new PrizesTabAdapter.Callback() {
            @Override
            public void onExchange(WwExpressOrder order) {
                // Exchange path: type 0 carries the order and leaves orderId null.
                exchangeConfigDialog(0, R.string.claw_exchange_dialog_confirm, order, null);
            }

            @Override
            public void onShowExpress(WwExpressOrder order) {
                ClawExpressInfoFragment.showDialog(getSupportFM(), order);
            }

            @Override
            public void showDollDetail(WwOrderItem item) {
                if (item != null) {
                    ClawDollDetailsFragment.showDialog(getSupportFM(), item.getWid(), true);
                }
            }

            @Override
            public void confirmGoodReceived(String orderId) {
                // Receipt path: type 1 carries only the order id.
                exchangeConfigDialog(1, R.string.claw_confirm_receive_wawa, null, orderId);
            }
        });
        // Registration comes after the first load. A PrizesChangedEvent posted before this line
        // does not trigger a reload.
        loadData();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so loadData and any adapter update start on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrizesChangedEvent eventObj) {
        loadData();
    }

    private void loadData() {
        WawaClient.getManager(WwUserManager.class).requestMyWawaList(2, new DataCallback<WwUserWawaModel>() {
            @Override
            public void onSuccess(WwUserWawaModel data) {
                // For example, two orders with two prizes each become eight rows in this order:
                // title, item, item, button, title, item, item, button.
                List<PrizesTabAdapter.Item> items = new ArrayList<>();
                updatePrizeNum(data);
                // The empty state is chosen from the raw order list before any rows are built.
                updateEmptyView(data.getExpressList());
                for (WwExpressOrder order : data.getExpressList()) {

                    PrizesTabAdapter.Item titleItem = new PrizesTabAdapter.Item(PrizesTabAdapter.Item.TYPE_TITLE);
                    titleItem.time = order.getDateline();
                    titleItem.order = order;
                    items.add(titleItem);

                    for (WwOrderItem record : order.getRecords()) {
                        PrizesTabAdapter.Item item = new PrizesTabAdapter.Item(PrizesTabAdapter.Item.TYPE_ITEM);
                        item.prize = record;
                        items.add(item);
                    }

                    PrizesTabAdapter.Item btnView = new PrizesTabAdapter.Item(PrizesTabAdapter.Item.TYPE_BOTTOM_BUTTON);
                    btnView.order = order;
                    items.add(btnView);
                }
                // The mode is set first because only setItems redraws the rows.
                getAdapter().setType(getType());
                getAdapter().setItems(items);
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                // Passing null shows the same empty state as an empty list. Rows from an earlier
                // load stay in the adapter.
                updateEmptyView(null);
            }
        });
    }

    /**
     * 更新tab的奖品数
     *
     * @param data
     */
    private void updatePrizeNum(WwUserWawaModel data) {
        if (data != null) {
            // Carries the order count in tTwoNum for the tab badge.
            PrizeNumClawEvent event = new PrizeNumClawEvent(1);
            event.tTwoNum = data.getExpressCount();
            EventBus.getDefault().post(event);
        }
    }

    private void updateEmptyView(List<WwExpressOrder> list) {
        // A null list and an empty list both map to error type 2.
        if (list == null || list.isEmpty()) {
            mBinding.emptyView.setErrorType(2);
        } else {
            mBinding.emptyView.setErrorType(3);
        }
    }

    @Override
    public int getType() {
        return TYPE_T2;
    }

    /**
     * Type 0 uses waWaOrder and type 1 uses orderId; the other argument is ignored.
     */
    private void exchangeConfigDialog(@IntRange(from = 0, to = 1) int type,
                                      @StringRes int contentId, WwExpressOrder waWaOrder, String orderId) {
        CommonCenterCloseDialog dialog = new CommonCenterCloseDialog(getActivityContext());
        dialog.setView(R.layout.claw_dialog_wawa_exchange);

        View contentView = dialog.getContentView();
        // Without a content view, no dialog is shown and no request is sent.
        if (contentView != null) {
            View confirmTv = contentView.findViewById(R.id.confirm_tv);
            View cancelTv = contentView.findViewById(R.id.cancel_tv);
            TextView contentTv = contentView.findViewById(R.id.content_tv);

            contentTv.setText(contentId);
            cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
            });
            confirmTv.setOnClickListener((View view) -> {
                // The dialog is dismissed before the request, so it closes whatever the result.
                dialog.dismiss();

                if (type == 0) {  // 兑换金币
                    confirmExchange(waWaOrder);
                } else {          // 确认收获娃娃
                    confirmGoodReceivedWawa(orderId);
                }
            });
            dialog.show();
        }
    }

    private void confirmExchange(WwExpressOrder order) {
        // Sends a one-element id list built from the order; the first argument is passed as null.
        WawaClient.getManager(WwUserManager.class).requestExchangeWawa(null, Collections.singletonList(order.getOrderId()), new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                // This fragment receives its own event, so the list reloads and shows the new
                // status.
                EventBus.getDefault().post(new PrizesChangedEvent());
                ToastUtil.showToast("兑换成功");
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                ToastUtil.showToast("兑换失败");
            }
        });
    }

    /**
     * 确认收获物资
     *
     * @param orderId
     */
    private void confirmGoodReceivedWawa(String orderId) {
        WawaClient.getManager(WwUserManager.class).requestConfirmReceived(orderId, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                // Reloads the list through this fragment's own onEvent, as after an exchange.
                EventBus.getDefault().post(new PrizesChangedEvent());
                ToastUtil.showToast(getActivityContext(), "确认收货成功");
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                ToastUtil.showToast(getActivityContext(), "确认收货失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image loads tied to this fragment resume when it returns to the foreground.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Image loads are paused while the fragment is not in the foreground.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
