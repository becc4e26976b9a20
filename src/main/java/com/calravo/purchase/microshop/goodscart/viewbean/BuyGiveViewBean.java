/*
 * A list row for a shop's gift activity whose state comes from the BuyGiveInfo it wraps. The state
 * is SELECTED when the block the cart has reached carries a received product id, and UNSELECTED
 * otherwise.
 */
package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.model.BuyGiveInfo;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;

/**
 * A shop's gift block: SELECTED once a gift of the reached block is taken.
 */
public class BuyGiveViewBean extends BaseViewBean {

    public enum ViewState {
        SELECTED, UNSELECTED
    }

    private final BuyGiveInfo buyGiveInfo;
    private ViewState viewState = ViewState.UNSELECTED;

    public BuyGiveViewBean(BuyGiveInfo buyGiveInfo) {
        super(ViewTypeInfo.Type.BUY_GIVE);
        this.buyGiveInfo = buyGiveInfo;
        // Derives the initial state from the data instead of relying on the UNSELECTED field
        // default.
        resetState();
    }

    public BuyGiveInfo getBuyGiveInfo() {
        return buyGiveInfo;
    }

    public ViewState getViewState() {
        return viewState;
    }

    /** Takes the state from the activity again. */
    public void resetState() {
        // A null info and a missing reached block both yield UNSELECTED. The method recomputes
        // from current data, so it can be called again after the block or its received id changes.
        BuyGiveInfo.BuyGiveBlock block = buyGiveInfo == null ? null : buyGiveInfo.getCurrentBuyGiveBlock();
        viewState = block != null && block.getReceived_product_id() != null ? ViewState.SELECTED : ViewState.UNSELECTED;
    }
}
