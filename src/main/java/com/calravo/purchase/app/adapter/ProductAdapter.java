/*
 * Backs a list of products. Each row shows the product's picture, loaded through
 * CalravoImageLoader with a product placeholder, its title, and its new price written through the
 * price_mode string resource. The list passed to the constructor is held by reference in mData.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.adapter.MyBaseAdapter;
import com.calravo.core.adapter.holder.ViewHolder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;

import java.util.ArrayList;

/**
 * Rows of products: picture, title and price.
 */
public class ProductAdapter extends MyBaseAdapter<Product> {

    public ProductAdapter(Context context, ArrayList<Product> productList) {
        super(context);
        mData = productList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.item_product);
        Product product = getItem(position);
        // All three views are filled on each call, so the returned row always matches the product
        // at position. The price text is getNewPrice formatted into price_mode, so changing that
        // resource's format changes how every price reads.
        CalravoImageLoader.getInstance().display((ImageView) holder.getView(R.id.imgItemProduct),
                product.getImgUrl(), R.drawable.loading_product);
        ((TextView) holder.getView(R.id.titleItemProductTextView)).setText(product.getTitle());
        ((TextView) holder.getView(R.id.newPriceItemProductTextView)).setText(
                mContext.getString(R.string.price_mode, product.getNewPrice()));
        return holder.getConvertView();
    }
}
