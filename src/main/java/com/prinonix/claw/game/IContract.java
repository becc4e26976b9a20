/*
 * Pairs the game history screen and its presenter: load-more end or complete signals, and empty or
 * error state.
 */
package com.prinonix.claw.game;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;

class IContract {
    interface IView extends IBaseView {
        void loadEnd();

        void loadComplete();

        /**
         * The presenter passes true after a failed fetch and false after a successful one.
         */
        void updateEmpty(boolean isError);
    }

    interface IPresenter extends IBasePresenter<IView> {

    }
}
