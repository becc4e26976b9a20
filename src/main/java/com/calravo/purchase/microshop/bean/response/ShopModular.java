package com.calravo.purchase.microshop.bean.response;

/**
 * A shop block of a shop page.
 */
public class ShopModular {

    public static class ShopData {

        /** The shop's running activity. */
        public static class ShopActivityInfo {
        }
    }
}
