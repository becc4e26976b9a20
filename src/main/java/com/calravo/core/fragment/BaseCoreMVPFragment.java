package com.calravo.core.fragment;

import android.os.Bundle;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUI;

/**
 * A fragment driven by a presenter: creates it in onCreate, hands it the UI and the activity once
 * the activity is created (then calls its onCreate), and passes on its lifecycle.
 */
public abstract class BaseCoreMVPFragment<P extends BasePresenter<U>, U extends BaseUI> extends BaseCoreFragment {

    private P mPresenter;

    protected abstract P createPresenter();

    protected abstract U getUi();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            BaseCoreActivity activity = getActivity() instanceof BaseCoreActivity ? (BaseCoreActivity) getActivity() : null;
            mPresenter.onUiReady(getUi(), activity);
            // A fresh fragment hands on its arguments (a template's template and query).
            mPresenter.onCreate(savedInstanceState != null ? savedInstanceState : getArguments());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPresenter != null) {
            mPresenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onUiUnready(getUi());
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
