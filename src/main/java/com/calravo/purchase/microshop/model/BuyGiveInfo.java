/*
 * Data for a shop's buy-and-get-a-gift offer, held as a list of blocks. getCurrentBuyGiveBlock
 * picks the one block the cart relies on. OrderModel and BuyGiveViewBean both go through it to
 * decide whether a gift row exists and whether it is selected.
 */
package com.calravo.purchase.microshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's buy-and-get-a-gift activity: its blocks, each a spend level with the gifts to choose.
 */
public class BuyGiveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<BuyGiveBlock> buy_give_list;

    public List<BuyGiveBlock> getBuy_give_list() { return buy_give_list; }
    public void setBuy_give_list(List<BuyGiveBlock> buy_give_list) { this.buy_give_list = buy_give_list; }

    /** The block the cart has reached: the last one marked reached, or null. */
    public BuyGiveBlock getCurrentBuyGiveBlock() {
        // The loop scans to the end instead of stopping at the first match, so later blocks win.
        // Example: for blocks reached, reached, unreached it returns the second. A null list, an
        // empty list or no reached block all return null.
        BuyGiveBlock current = null;
        if (buy_give_list != null) {
            for (BuyGiveBlock b : buy_give_list) {
                if (b.isReached()) {
                    current = b;
                }
            }
        }
        return current;
    }

    /**
     * One spend level: a title, whether the cart has reached it, the id of the gift taken, and the
     * products offered.
     */
    public static class BuyGiveBlock implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private boolean reached;
        private String received_product_id;
        private List<ProductModel> activity_product_list;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public boolean isReached() { return reached; }
        public void setReached(boolean reached) { this.reached = reached; }
        /** The gift taken, or null. */
        public String getReceived_product_id() { return received_product_id; }
        public void setReceived_product_id(String id) { this.received_product_id = id; }
        public List<ProductModel> getActivity_product_list() { return activity_product_list; }
        public void setActivity_product_list(List<ProductModel> list) { this.activity_product_list = list; }
    }
}
