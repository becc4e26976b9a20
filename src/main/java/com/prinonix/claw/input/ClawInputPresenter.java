/*
 * Presenter for the input panel. It forwards show and cancel requests to its view when one is
 * held, and relays keyboard state to an optional SwitchPagerStateListener.
 */
package com.prinonix.claw.input;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;

public class ClawInputPresenter extends BaseMvpPresenter<IContact.IView> {

    private static final String TAG = ClawInputPresenter.class.getSimpleName() ;

    private int roomId;

    /**
     * The intent is ignored and setup always reports success.
     */
    @Override
    public boolean initData(Intent intent) {
        return true;
    }

    public void showInput(){
        // This does nothing while no view is held.
        if (view != null){
            view.openInputPanel();
        }
    }

    public void cancelInput() {
        if (view != null) {
            view.cancelInputPanel();
        }
    }

    @Override
    public void attach(IContact.IView view) {
        super.attach(view);
    }

    @Override
    public void detach() {
        super.detach();
    }

    private SwitchPagerStateListener stateListener;

    /**
     * ClawInputView calls this with false when the soft keyboard opens and with true when it
     * closes, so isOpen is the reverse of the keyboard state.
     */
    public void switchState(boolean isOpen) {
        if (stateListener != null) {
            stateListener.switchState(isOpen);
        }
    }

    /**
     * This holds a single listener, and a later call replaces the earlier one.
     */
    public void setStateListener(SwitchPagerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface SwitchPagerStateListener {
        void switchState(boolean isOpen);
    }

}
