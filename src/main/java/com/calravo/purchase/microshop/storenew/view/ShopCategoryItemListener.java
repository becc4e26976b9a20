package com.calravo.purchase.microshop.storenew.view;

import com.calravo.core.ui.BaseUi;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;

/**
 * The shop category page: shows the groups, told when a group or one of its categories is tapped.
 */
public interface ShopCategoryItemListener extends BaseUi, ShopCategoryGroupListener {
    void onItemClick(int groupPosition, int itemPosition);

    void showCategories(ShopCategoryActivityResponse.ShopCategoryActivityData data);
}
