/*
 * Owns one CartData, whose selected-products list is created once and handed out as the live list.
 * Every caller, such as CartHeaderView counting its size, reads and changes the same list.
 */
package com.calravo.purchase.microshop.goodscart;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's cart state: the products selected for checkout.
 */
public class CartManager {

    public static class CartData {
        private final List<Object> selectedProducts = new ArrayList<Object>();

        public List<Object> getSelectedProducts() {
            return selectedProducts;
        }
    }

    private final CartData cartData = new CartData();

    public CartData getCartData() {
        return cartData;
    }
}
