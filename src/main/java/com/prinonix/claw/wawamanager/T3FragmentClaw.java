/*
 * Shows the user's exchanged prizes as one flat list, loaded with the list request for value 4.
 * loadData turns each exchange order into a title row with its time, one row per prize record, and
 * a bottom row with the order's coin total, then hands the rows to the shared adapter. Each
 * successful load also posts the exchange count for tab 2 and switches the empty view. initView
 * does the first load and registers with EventBus, so any PrizesChangedEvent reloads the list
 * until onDestroy unregisters it.
 */
package com.prinonix.claw.wawamanager;

import android.view.View;

import com.prinonix.claw.detail.ClawDollDetailsFragment;
import com.prinonix.claw.util.event.PrizeNumClawEvent;
import com.prinonix.claw.util.event.PrizesChangedEvent;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.prize.WwExchangeOrder;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwOrderItem;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class T3FragmentClaw extends PrizesTabFragmentClaw {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrizesChangedEvent event) {
        // Runs on the main thread, so the list is rebuilt from scratch on each prize change.
        loadData();
    }

    private void loadData() {
        WawaClient.getManager(WwUserManager.class).requestMyWawaList(4, new DataCallback<WwUserWawaModel>() {
            @Override
            public void onSuccess(WwUserWawaModel data) {
                List<PrizesTabAdapter.Item> items = new ArrayList<>();
                PrizesTabAdapter.Item item;
                int price;
                // Posted before the rows are built, so the tab count updates even if the list
                // turns out empty.
                updatePrizeNum(data);
                updateEmptyView(data.getExchangeList());
                for (WwExchangeOrder exchangeOrder : data.getExchangeList()) {
                    item = new PrizesTabAdapter.Item(PrizesTabAdapter.Item.TYPE_TITLE);
                    item.time = exchangeOrder.getDateline();
                    items.add(item);
                    // Reset for each order so a bottom row totals only its own records.
                    price = 0;
                    for (WwOrderItem wwOrderItem : exchangeOrder.getRecords()) {
                        // For example, records of 30 coins × 2 and 10 coins × 1 give a bottom row
                        // of 70.
                        price += wwOrderItem.getCoin() * wwOrderItem.getNum();
                        item = new PrizesTabAdapter.Item(PrizesTabAdapter.Item.TYPE_ITEM);
                        item.prize = wwOrderItem;
                        items.add(item);
                    }
                    item = new PrizesTabAdapter.Item(PrizesTabAdapter.Item.TYPE_BOTTOM_COUNT);
                    item.coin = price;
                    items.add(item);
                }
                // Type 2 matches getType, so the adapter renders this tab's layout.
                getAdapter().setType(2);
                getAdapter().setItems(items);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                // With null, the empty view uses error type 2, the same state as an empty list.
                updateEmptyView(null);
            }
        });
    }

    private void updatePrizeNum(WwUserWawaModel model) {
        if (model != null) {
            PrizeNumClawEvent event = new PrizeNumClawEvent(2);
            event.tThirdNum = model.getExchangeCount();
            EventBus.getDefault().post(event);
        }
    }

    private void updateEmptyView(List<WwExchangeOrder> exchangeOrderList) {
        if (exchangeOrderList == null || exchangeOrderList.isEmpty()) {
            // Type 2 for no orders, type 3 once at least one order exists.
            mBinding.emptyView.setErrorType(2);
            return;
        }
        mBinding.emptyView.setErrorType(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image loads resume only while the fragment is in the foreground; onPause pauses them.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }


    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loadData();
        // Registered after the first load has been started.
        EventBus.getDefault().register(this);
        // Only the detail callback acts on this tab; the receipt, exchange and express callbacks
        // do nothing.
        getAdapter().setCallback(new PrizesTabAdapter.Callback() {
            @Override
            public void showDollDetail(WwOrderItem item) {
                if (item != null) {
                    // Opens the detail dialog for the record's wid; null rows are ignored.
                    ClawDollDetailsFragment.showDialog(getSupportFM(), item.getWid(), true);
                }
            }

            @Override
            public void confirmGoodReceived(String symbol) {
            }

            @Override
            public void onExchange(WwExpressOrder prize) {
            }

            @Override
            public void onShowExpress(WwExpressOrder expressOrder) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
