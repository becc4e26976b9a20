/*
 * Holds the invalid products of the cart for the inherited row views. It replaces its rows with a
 * copy of the given list and redraws them.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;

import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The invalid products of the cart, each row opening its product.
 */
public class GoodsCartAdapter extends GoodsCartPositivieListAdapter {

    public GoodsCartAdapter(Context context) {
        super(context);
    }

    public void setProducts(List<ProductModel> products) {
        // Copies the given list, so later changes the caller makes to it do not change the rows
        // until setProducts runs again.
        mData = new ArrayList<ProductModel>(products);
        notifyDataSetChanged();
    }

    public List<ProductModel> getProducts() {
        // Returns the internal list itself, not a copy.
        return mData;
    }
}
