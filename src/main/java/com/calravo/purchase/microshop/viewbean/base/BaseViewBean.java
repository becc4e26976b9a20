package com.calravo.purchase.microshop.viewbean.base;

/**
 * One row of a shop group in the cart list.
 */
public abstract class BaseViewBean {

    private final ViewTypeInfo viewTypeInfo;

    protected BaseViewBean(ViewTypeInfo.Type type) {
        viewTypeInfo = new ViewTypeInfo(type);
    }

    public ViewTypeInfo getViewTypeInfo() {
        return viewTypeInfo;
    }
}
