/*
 * Declares the view callbacks for game queue status results and for a start-button tag.
 */
package com.prinonix.claw.live.livebottom;

import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwQueueInfo;

public interface IContact {

    interface IView extends IBaseView {
        void gameQueueStatus(WwQueueInfo info);
        void startBtnTag();
    }

}
