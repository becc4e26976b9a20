/*
 * Holds a shop group's total for the cart list, recomputed on demand from the products its
 * ShopViewBean collected. calculate must run before getPrice reflects the current selection;
 * otherwise price keeps its last value.
 */
package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.core.utils.number.NumberUtils;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.goodscart.GoodsCartListNewAdapter;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewTypeInfo;

/**
 * The sum of a shop group's products selected in the current mode (drawn as nothing).
 */
public class PriceViewBean extends BaseViewBean {

    private final ShopViewBean shop;
    private double price;

    public PriceViewBean(ShopViewBean shop) {
        super(ViewTypeInfo.Type.MONEY);
        this.shop = shop;
    }

    /**
     * Uses the edit-mode flag in EDIT and the display-mode flag in any other state. Example: a
     * selected row priced "12.5" with buy_num "2" adds 25.0; parseInt is given 0 as the fallback
     * for buy_num.
     */
    public void calculate(GoodsCartListNewAdapter.ViewState state) {
        // Reset first so that a repeated call does not add to the previous total.
        price = 0;
        for (ProductViewBean bean : shop.getProducts()) {
            ProductModel p = bean.getProduct();
            boolean selected = state == GoodsCartListNewAdapter.ViewState.EDIT ? p.isEditModelSelected()
                    : p.isShowModelSelected();
            if (selected) {
                price += CalravoUtils.str2Double(p.getSales_price()) * NumberUtils.parseInt(p.getBuy_num(), 0);
            }
        }
    }

    public double getPrice() {
        return price;
    }
}
