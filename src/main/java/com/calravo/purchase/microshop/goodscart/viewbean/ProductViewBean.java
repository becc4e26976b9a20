/*
 * Pairs one cart product with the shop group it belongs to, so a row can reach its group's header
 * and sibling rows.
 */
package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;

/**
 * A product row of a shop group.
 */
public class ProductViewBean extends BaseViewBean {

    private final ProductModel product;
    private final ShopViewBean shop;

    public ProductViewBean(ProductModel product, ShopViewBean shop) {
        super(ViewTypeInfo.Type.PRODUCT);
        this.product = product;
        // Back reference set by ViewBeanBuilder, which also adds this bean to the shop's product
        // list.
        this.shop = shop;
    }

    public ProductModel getProduct() {
        return product;
    }

    public ShopViewBean getShop() {
        return shop;
    }
}
