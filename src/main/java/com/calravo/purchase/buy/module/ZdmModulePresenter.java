package com.calravo.purchase.buy.module;

/**
 * Of the picks module pages: the loading state their paged presenters keep, so one request runs at
 * a time.
 */
public class ZdmModulePresenter {

    public enum State {
        LOADING_ON,
        LOADING_COMPLETED
    }
}
