/*
 * Groups the live-room view, which receives refreshed room data, with the presenter interface
 * bound to that view type.
 */
package com.prinonix.claw.live;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwRoom;

public class ClawLiveContract {

    interface ILiveView extends IBaseView {
        void refreshRoomInfo(WwRoom room);
    }

    interface IPresenter extends IBasePresenter<ILiveView> {
    }

}
