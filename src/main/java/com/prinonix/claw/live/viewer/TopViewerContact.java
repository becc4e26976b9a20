/*
 * Declares the view contract through which the presenter pushes an audience count.
 */
package com.prinonix.claw.live.viewer;

import com.prinonix.claw.base.mvp.IBaseView;

public interface TopViewerContact {

    interface IView extends IBaseView {
        void refreshTotalCount(int total);
    }

}
