package com.calravo.purchase.microshop.storenew.view;

/**
 * Told when a category group's title is tapped.
 */
public interface ShopCategoryGroupListener {
    void onGroupClick(int groupPosition);
}
