package com.calravo.core.presenter;

import android.os.Bundle;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.ui.BaseUI;

/**
 * Presenter of a screen. Its activity or fragment (BaseCoreMVPActivity, BaseCoreMVPFragment) calls,
 * in order: onUiReady, onCreate, then onResume/onPause/onStop (and onHiddenChanged for a fragment)
 * as the screen's own, onUiUnready when its views go, onDestroy last.
 */
public abstract class BasePresenter<U extends BaseUI> {

    private U mUi;
    private BaseCoreActivity mActivity;

    /** The UI and its activity are known from here on. */
    public void onUiReady(U ui, BaseCoreActivity activity) {
        mUi = ui;
        mActivity = activity;
    }

    /** The UI is gone; the activity stays until onDestroy. */
    public void onUiUnready(U ui) {
        mUi = null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onDestroy() {
        mActivity = null;
    }

    public U getUi() {
        return mUi;
    }

    public BaseCoreActivity getActivity() {
        return mActivity;
    }
}
