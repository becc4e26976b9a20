/*
 * Fetches a room's catch history from the WawaClient room manager and pushes the results to the
 * attached view. A request for a page asks for page * 10 records and stores that page as current,
 * and the view reads getPageNow to choose the next page. Both success and failure end with
 * updateEmpty.
 */
package com.prinonix.claw.record;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoomCatchRecordItem;
import com.prinonix.lib.sdk.room.WwRoomManager;

import java.util.List;

public class ClawCatchRecordPresenter extends BaseMvpPresenter<IContact.IView> implements IContact.IPresenter {
    private static final String TAG = ClawCatchRecordPresenter.class.getSimpleName();

    /**
     * Current page, starting at 1; overwritten at the start of every fetch, even one that later
     * fails.
     */
    private int pageNow = 1;

    @Override
    public boolean initData(Intent inputIntent) {
        return true;
    }

    @Override
    public void fetchData(int rid, final int page) {
        setPageNow(page);
        // The count grows with the page: page 3 asks for 30 records.
        WawaClient.getManager(WwRoomManager.class).requestCatchHistory(rid, page * 10, new DataCallback<List<WwRoomCatchRecordItem>>() {
            @Override
            public void onSuccess(List<WwRoomCatchRecordItem> date) {
                if (view != null) {
                    // The SDK answers the newest `count` records, all pages so far, so each
                    // answer replaces the list.
                    view.updateListData(date, true);
                    // A full answer means more may follow
                    if (date != null && date.size() >= page * 10) {
                        // For page 2, 20 returned records keep load-more on, while 15 records or a
                        // null list take the loadMoreEnd branch.
                        view.loadComplete();
                    } else {
                        view.loadMoreEnd();
                    }
                    view.updateEmpty();
                }
            }

            @Override
            public void onError(int errorCode, Throwable reason) {
                super.onError(errorCode, reason);
                // On error the shown list is left as it was and load-more stays enabled, so a
                // later scroll sends another request.
                if (view != null) {
                    view.updateEmpty();
                    view.loadComplete();
                }
            }
        });
    }


    @Override
    public int getPageNow() {
        return pageNow;
    }

    void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }
}
