/*
 * Heads one shop group in the cart list and keeps that group's product rows, which PriceViewBean
 * sums.
 */
package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a shop group, with the product rows under it.
 */
public class ShopViewBean extends BaseViewBean {

    private final ShopDetail shop;
    /**
     * Starts empty and is filled by callers through getProducts; that getter returns this live
     * list rather than a copy.
     */
    private final List<ProductViewBean> products = new ArrayList<ProductViewBean>();

    public ShopViewBean(ShopDetail shop) {
        super(ViewTypeInfo.Type.SALES_PROMOTION_TIP);
        this.shop = shop;
    }

    public ShopDetail getShop() {
        return shop;
    }

    public List<ProductViewBean> getProducts() {
        return products;
    }
}
