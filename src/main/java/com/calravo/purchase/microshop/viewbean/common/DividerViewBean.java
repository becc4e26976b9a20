package com.calravo.purchase.microshop.viewbean.common;

import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;

/**
 * The gap under a shop group, of the given height in dp.
 */
public class DividerViewBean extends BaseViewBean {

    private final int heightDp;

    public DividerViewBean(int heightDp) {
        super(ViewTypeInfo.Type.DIVIDER);
        this.heightDp = heightDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
