/*
 * Contract of the view actions the input presenter can call, which open the panel, close it, or
 * dismiss only the keyboard.
 */
package com.prinonix.claw.input;

import com.prinonix.claw.base.mvp.IBaseView;

public interface IContact {

    interface IView extends IBaseView {
        void openInputPanel();
        void cancelInputPanel() ;
        void cancelInputByHotWord();
    }

}
