/*
 * Loads the player's game history for a list screen, growing the request on each call rather than
 * fetching separate pages. Each fetch asks the SDK for page * 20 records, puts the whole answer
 * into the adapter, and tells the view whether more can load or the end is reached. The adapter is
 * created lazily by getAdapter, which must run before any fetch answer arrives because onSuccess
 * writes into it; setEmptyView does nothing until then.
 */
package com.prinonix.claw.game;

import android.content.Intent;
import android.view.View;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwGameHistory;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.ArrayList;
import java.util.List;

public class ClawGameHistoryPresenter extends BaseMvpPresenter<IContract.IView> implements IContract.IPresenter {
    /**
     * Starts at 1 and grows only after a successful answer, so requests ask for 20, then 40, then
     * 60 records.
     */
    private int page = 1;
    private ClawGameHistoryAdapter adapter;
    private List<WwGameHistory> historyList;

    @Override
    public boolean initData(Intent intent) {
        return true;
    }

    public ClawGameHistoryAdapter getAdapter() {
        if (adapter == null) {
            historyList = new ArrayList<>();
            adapter = new ClawGameHistoryAdapter(historyList);
        }
        return adapter;
    }

    void setEmptyView(View emptyView) {
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    public void fetchGameHistory() {
        // Example: on the third call page is 3, so the SDK is asked for the newest 60 games.
        WawaClient.getManager(WwUserManager.class).requestGameHistory(page * 20, new DataCallback<List<WwGameHistory>>() {
            @Override
            public void onSuccess(List<WwGameHistory> wwGameHistories) {
                if (view != null) {
                    // The SDK answers the newest `limit` games, all pages so far, so each answer
                    // replaces the list.
                    adapter.setNewData(wwGameHistories);
                    // A full answer lets loading continue. Fewer items, or a null list, marks the
                    // end of the history.
                    if (wwGameHistories != null && wwGameHistories.size() >= page * 20) {
                        view.loadComplete();
                    } else {
                        view.loadEnd();
                    }
                    // False clears any earlier error state, because data arrived.
                    view.updateEmpty(false);
                    // A failed request leaves page unchanged, so the next call retries the same
                    // count.
                    page++;
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                if (view != null) {
                    // True marks the empty state as an error instead of a plain empty list.
                    view.updateEmpty(true);
                }
            }
        });
    }
}
