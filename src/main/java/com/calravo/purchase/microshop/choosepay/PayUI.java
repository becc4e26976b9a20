package com.calravo.purchase.microshop.choosepay;

import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;

/**
 * The pay-method screen as PayPresenter drives it.
 */
public interface PayUI extends BaseUI {
    /** A pay request starts. */
    void requestPre();

    /** The pay request ended, answered or not. */
    void requestAfter();

    void setOrderResponseForPayBean(OrderResponseForPayBean bean);
}
