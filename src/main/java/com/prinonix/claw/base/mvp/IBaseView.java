/*
 * View contract with a single member, which returns an IActivityHandler.
 */
package com.prinonix.claw.base.mvp;

import com.prinonix.claw.base.handle.IActivityHandler;

/**
 * view基础接口
 */
public interface IBaseView {

    IActivityHandler getActivityHandler();

}
