package com.prinonix.claw.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.prinonix.claw.base.BaseFragment;
import com.prinonix.claw.base.handle.IActivityHandler;

/**
 * Fragment with a presenter of the type named in its subclass's type arguments. initData makes
 * and attaches it and hands it the arguments as intent extras.
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends BaseFragment implements IBaseView {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle bundle) {
        presenter = BaseMvpPresenter.create(getClass());
        if (presenter != null) {
            presenter.attach(this);
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            presenter.initData(intent);
        }
    }

    @Override
    public IActivityHandler getActivityHandler() {
        return (IActivityHandler) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
