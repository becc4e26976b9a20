package com.calravo.purchase.microshop.sku;

import com.calravo.core.ui.BaseUI;

/**
 * The SKU picker as its presenter sees it.
 */
public interface SkuUI extends BaseUI {
}
