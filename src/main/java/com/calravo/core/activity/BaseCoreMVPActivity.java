package com.calravo.core.activity;

import android.os.Bundle;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUI;

/**
 * An activity driven by a presenter: creates it in onCreate, hands it the UI and itself, then its
 * saved state or else its intent's extras, and passes on its lifecycle.
 */
public abstract class BaseCoreMVPActivity<P extends BasePresenter<U>, U extends BaseUI> extends BaseCoreActivity {

    private P mPresenter;

    protected abstract P createPresenter();

    protected abstract U getUi();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onUiReady(getUi(), this);
            // A fresh screen hands on the extras it was started with (a template's template and query).
            mPresenter.onCreate(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onUiUnready(getUi());
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
