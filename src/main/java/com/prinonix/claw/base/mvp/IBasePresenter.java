/*
 * Presenter contract bound to a view type V: it is attached to and detached from a view, and
 * exposes an activity handler.
 */
package com.prinonix.claw.base.mvp;

import com.prinonix.claw.base.handle.IActivityHandler;

/**
 * presenter基础接口
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * 获取activity外放处理接口
     */
    IActivityHandler getActivityHandler();

    void attach(V view);

    void detach();

}
