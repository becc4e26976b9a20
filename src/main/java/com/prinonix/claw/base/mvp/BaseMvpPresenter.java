package com.prinonix.claw.base.mvp;

import android.content.Intent;

import com.prinonix.claw.base.handle.IActivityHandler;

/**
 * Presenter base: holds its view between attach and detach.
 */
public abstract class BaseMvpPresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V view;

    /**
     * Reads what the presenter needs from the screen's intent (or a fragment's arguments); false
     * means the screen can't be shown.
     */
    public abstract boolean initData(Intent intent);

    /**
     * Makes the presenter named in the type arguments of a view class, or null if none is named.
     */
    @SuppressWarnings("unchecked")
    static <P extends BaseMvpPresenter> P create(Class<?> viewClass) {
        Class<?> type = MvpTypeUtil.findParamsTypeClass(viewClass);
        if (type == null) {
            return null;
        }
        try {
            return (P) type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("can't create " + type, e);
        }
    }

    @Override
    public IActivityHandler getActivityHandler() {
        return view == null ? null : view.getActivityHandler();
    }

    @Override
    public void attach(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
