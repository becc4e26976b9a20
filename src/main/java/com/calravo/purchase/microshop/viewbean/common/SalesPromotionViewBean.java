package com.calravo.purchase.microshop.viewbean.common;

import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;

/**
 * A shop's promotion line (full cut, coupon, red packet) shown above its products.
 */
public class SalesPromotionViewBean extends BaseViewBean {

    private final String tip;

    public SalesPromotionViewBean(ViewTypeInfo.Type type, String tip) {
        super(type);
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
