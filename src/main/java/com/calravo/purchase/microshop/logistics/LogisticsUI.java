/*
 * Callbacks a logistics screen gives its presenter: loading start and end, the parsed result, and
 * a way to request again.
 */
package com.calravo.purchase.microshop.logistics;

import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.microshop.bean.LogisticsBean;

/**
 * The base ui interface for logistics.
 *
 */
public interface LogisticsUI extends BaseUI {

    void requestData();

    void requestPre();

    void requestAfter();

    void setModel(LogisticsBean model);

}
