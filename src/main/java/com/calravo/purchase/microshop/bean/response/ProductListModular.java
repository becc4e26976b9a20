package com.calravo.purchase.microshop.bean.response;

/**
 * A product list block of a shop page.
 */
public class ProductListModular {

    public static class ProductListData {
    }
}
