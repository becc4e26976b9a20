/*
 * View interface for the payment-success screen, adding no methods to BaseUI.
 */
package com.calravo.purchase.microshop.paysuccess;

import com.calravo.core.ui.BaseUI;

public interface PaySuccessUI extends BaseUI {

}
