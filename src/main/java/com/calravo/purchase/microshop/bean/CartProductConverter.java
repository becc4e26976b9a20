package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.model.ProductModel;

/**
 * Turns a cart product into the entry the app's cart manager keeps for a selected product; a
 * ProductModel equals the entry made from it.
 */
public class CartProductConverter {

    public static Object convert(ProductModel product) {
        ProductBaseBean entry = new ProductBaseBean();
        entry.init(product);
        return entry;
    }
}
