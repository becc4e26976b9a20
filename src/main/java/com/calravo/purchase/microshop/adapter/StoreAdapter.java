/*
 * Shows a store's products as the cells of a GridViewWithHeaderBaseAdapter, which places them
 * under its header: image, title and price. Callers fill the internal list with clearItem and
 * addItem. Neither method notifies a data change, so the grid shows the new items only after it is
 * refreshed.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;

import java.util.ArrayList;

/**
 * A shop's products in a grid under the shop's header: image, title and price.
 */
public class StoreAdapter extends GridViewWithHeaderBaseAdapter {

    /**
     * Owned by the adapter: addItem copies the elements in, so later changes to the caller's list
     * do not show here.
     */
    private final ArrayList<Product> products = new ArrayList<Product>();

    public StoreAdapter(Context context) {
        super(context);
    }

    public void clearItem() {
        products.clear();
    }

    public void addItem(ArrayList<? extends Product> list) {
        products.addAll(list);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and the image, title and price are all set again below.
        View cell = convertView != null ? convertView : View.inflate(mContext, R.layout.orders_store_product_item, null);
        Product p = products.get(position);
        CalravoImageLoader.getInstance().display((ImageView) cell.findViewById(R.id.orders_store_product_img), p.getImgUrl(),
                R.drawable.store_default, 5, 2, 1f);
        ((TextView) cell.findViewById(R.id.orders_store_product_title)).setText(p.getTitle());
        ((TextView) cell.findViewById(R.id.orders_store_product_price)).setText("¥" + p.getNewPrice());
        return cell;
    }
}
