/*
 * Declares the contract between the catch-record fragment and its presenter: the presenter fetches
 * pages for a room id and reports its current page, while the view receives list data and
 * load-more state.
 */
package com.prinonix.claw.record;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwRoomCatchRecordItem;

import java.util.List;

public interface IContact {

    interface IPresenter extends IBasePresenter<IView> {
        void fetchData(int rid, final int page);
        int getPageNow();
    }

    interface IView extends IBaseView {

        /**
         * isFirstPage true replaces the shown list; false appends to it.
         */
        void updateListData(List<WwRoomCatchRecordItem> items, boolean isFirstPage);

        void updateEmpty();

        void loadComplete();

        void loadMoreEnd();
    }
}
