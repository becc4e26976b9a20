/*
 * Callbacks a shop page implements so its presenter can push data into it: shop info, a coupon,
 * and product lists in three forms (list data, products, product infos). It also covers the empty
 * state, favourite state, title, loading state, activity info and hiding the bottom view. Each
 * call hands over one piece to show.
 */
package com.calravo.purchase.microshop.storenew;

import com.calravo.core.ui.BaseUi;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

/**
 * A shop page ShopInfoPresenter drives.
 */
public interface StoreView extends BaseUi {

    void showStoreInfo(StoreInfoView.StoreInfo storeInfo);

    void showCoupon(ShopCoupon coupon);

    void showProductList(ProductListModular.ProductListData data);

    void showProducts(ArrayList<Product> productList);

    void showProductInfos(ArrayList<ProductListInfo> productInfos);

    void showEmptyView();

    void setFavState(boolean isFav);

    void setTitle(String title);

    void hideBottomView();

    void onLoadingChanged(boolean loading);

    void showActivityInfo(ShopModular.ShopData.ShopActivityInfo shopActivityInfo);
}
