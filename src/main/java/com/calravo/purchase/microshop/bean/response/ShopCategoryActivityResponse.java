/*
 * Wraps the category reply: a status and a data block holding the shop's category groups.
 */
package com.calravo.purchase.microshop.bean.response;

import java.util.ArrayList;

/**
 * The reply to shop_category: the shop's category groups.
 */
public class ShopCategoryActivityResponse {
    private int status;
    private ShopCategoryActivityData data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public ShopCategoryActivityData getData() { return data; }
    public void setData(ShopCategoryActivityData data) { this.data = data; }

    public static class ShopCategoryActivityData {
        private ArrayList<ShopCategoryGroup> category_group_list;

        /**
         * The setter is named after the reply key category_group_list, while the getter uses camel
         * case. Both read and write the same field.
         */
        public ArrayList<ShopCategoryGroup> getCategoryGroupList() { return category_group_list; }
        public void setCategory_group_list(ArrayList<ShopCategoryGroup> list) { this.category_group_list = list; }
    }
}
