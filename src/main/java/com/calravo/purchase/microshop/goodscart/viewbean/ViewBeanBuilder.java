/*
 * Turns each OrderModel into one list of rows, giving one group per order in input order. Every
 * group starts with the shop header and ends with a PriceViewBean and a DividerViewBean. The
 * coupon tip and the gift block appear only when the order reports them.
 */
package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the cart's shop groups: the shop header, its coupon tip, its products, its gift block,
 * its price and a divider.
 */
public class ViewBeanBuilder {

    public static List<List<BaseViewBean>> build(List<OrderModel> orders) {
        List<List<BaseViewBean>> groups = new ArrayList<List<BaseViewBean>>();
        // orders must not be null; an empty list yields no groups.
        for (OrderModel order : orders) {
            List<BaseViewBean> group = new ArrayList<BaseViewBean>();
            ShopViewBean shop = new ShopViewBean(order.getShop_info());
            group.add(shop);
            if (order.hasAcceptableCoupon()) {
                group.add(new SalesPromotionViewBean(ViewTypeInfo.Type.COUPON, "店铺优惠券可领取"));
            }
            if (order.getProduct_list() != null) {
                for (ProductModel p : order.getProduct_list()) {
                    // Each product goes both into the shop header's list, which the price row
                    // reads, and into the flat group used for display.
                    ProductViewBean bean = new ProductViewBean(p, shop);
                    shop.getProducts().add(bean);
                    group.add(bean);
                }
            }
            // True only when the activity has a reached block, so a shop whose gift levels are all
            // unreached gets no gift row.
            if (order.hasBuyGiveActivity()) {
                group.add(new BuyGiveViewBean(order.getBuy_give_info()));
            }
            group.add(new PriceViewBean(shop));
            group.add(new DividerViewBean(10));
            groups.add(group);
        }
        return groups;
    }
}
