package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ProductViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopViewBean;

/**
 * What the cart list's rows report to the cart screen.
 */
public interface GoodsCartCallback {
    void onShopSelected(boolean selected, ShopViewBean shop);

    void onShopClick(String shopId);

    void onGetCouponClick(String shopId);

    void onBuyGiveClick(BuyGiveViewBean buyGive);

    void onProductSelected(boolean selected, ProductViewBean product);

    /** Raise the count by number, up to maxBuyNum. */
    void onProductAdd(ProductViewBean product, String maxBuyNum, View view, int number);

    /** Lower the count by number, down to 1. */
    void onProductSub(ProductViewBean product, View view, int number);

    void onProductClick(String productId, String version, String shopId, String skuId, String detailUrl);

    void onSkuClick(ProductViewBean product);

    void onBuyNumConfirmed();

    CartHeaderView getCartHeader();
}
