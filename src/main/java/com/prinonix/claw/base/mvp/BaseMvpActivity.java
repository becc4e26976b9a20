package com.prinonix.claw.base.mvp;

import android.os.Bundle;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BaseActivity;
import com.prinonix.claw.base.handle.IActivityHandler;

/**
 * Activity with a presenter of the type named in its subclass's type arguments. The presenter is
 * made and attached in checkData, so its data is ready before initView.
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseActivity implements IBaseView {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected boolean checkData(Bundle bundle) {
        presenter = BaseMvpPresenter.create(getClass());
        if (presenter == null) {
            return true;
        }
        presenter.attach(this);
        return presenter.initData(getIntent());
    }

    @Override
    protected int requestNavigationIcon() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    protected void initView(View parentView) {
    }

    @Override
    public IActivityHandler getActivityHandler() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
