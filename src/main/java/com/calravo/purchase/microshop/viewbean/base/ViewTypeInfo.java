package com.calravo.purchase.microshop.viewbean.base;

/**
 * What kind of row a view bean is drawn as.
 */
public class ViewTypeInfo {

    public enum Type {
        SALES_PROMOTION_TIP, FULL_CUT, COUPON, RED_PACKET, FULL_CUT_MONEY, MONEY, BUY_GIVE, PRODUCT, DIVIDER
    }

    private final Type type;

    public ViewTypeInfo(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
