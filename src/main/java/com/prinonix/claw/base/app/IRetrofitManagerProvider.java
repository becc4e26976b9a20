/*
 * Supplies the host's RetrofitManager, which is used to create the Avatar API service.
 */
package com.prinonix.claw.base.app;

import com.calravo.core.networks.retrofit.RetrofitManager;

public interface IRetrofitManagerProvider {

    RetrofitManager getRetrofitManager();
}
