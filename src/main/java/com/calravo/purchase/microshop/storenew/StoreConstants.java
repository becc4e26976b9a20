package com.calravo.purchase.microshop.storenew;

/**
 * The shop product lists: all products, the inspected ones, one category's.
 */
public class StoreConstants {

    public enum TYPE {
        ALL(0), INSPECTION(1), CATEGORY(2);

        public final int code;

        TYPE(int code) {
            this.code = code;
        }
    }
}
