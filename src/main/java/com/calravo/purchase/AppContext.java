package com.calravo.purchase;

import com.calravo.purchase.microshop.goodscart.CartManager;

/**
 * The app's state shared by its screens: its strings and the cart's selection.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private final CartManager cartManager = new CartManager();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return CalravoApplication.getContext().getString(resId);
    }

    public CartManager getCartManager() {
        return cartManager;
    }
}
