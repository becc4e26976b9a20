package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.goodscart.GoodsCartListNewAdapter;

/**
 * A view bean that depends on the cart's display or edit mode.
 */
public interface ViewStateAware {
    void setViewState(GoodsCartListNewAdapter.ViewState viewState);
}
