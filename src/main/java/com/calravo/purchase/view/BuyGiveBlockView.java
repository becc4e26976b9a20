package com.calravo.purchase.view;

import android.content.Context;
import android.widget.TextView;

import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.model.BuyGiveInfo;

/**
 * A shop's gift block in the cart: the level reached and whether its gift is taken. Null data (edit
 * mode) shows nothing.
 */
public class BuyGiveBlockView extends TextView {

    private boolean giftReceived;

    public BuyGiveBlockView(Context context) {
        super(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setData(BuyGiveViewBean bean) {
        BuyGiveInfo.BuyGiveBlock block = bean == null || bean.getBuyGiveInfo() == null ? null
                : bean.getBuyGiveInfo().getCurrentBuyGiveBlock();
        giftReceived = bean != null && bean.getViewState() == BuyGiveViewBean.ViewState.SELECTED;
        setVisibility(block == null ? GONE : VISIBLE);
        if (block != null) {
            setText(block.getTitle() + (giftReceived ? "（已领赠品）" : "（可领赠品）"));
        }
    }

    public boolean isGiftReceived() {
        return giftReceived;
    }
}
