package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;

import java.util.ArrayList;

/**
 * Rows of products: picture, title and price.
 */
public class ProductAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Product> mProductList;

    public ProductAdapter(Context context, ArrayList<Product> productList) {
        mContext = context;
        mProductList = productList;
    }

    @Override
    public int getCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        }
        Product product = mProductList.get(position);
        CalravoImageLoader.getInstance().display((ImageView) convertView.findViewById(R.id.imgItemProduct),
                product.getImgUrl(), R.drawable.loading_product);
        ((TextView) convertView.findViewById(R.id.titleItemProductTextView)).setText(product.getTitle());
        ((TextView) convertView.findViewById(R.id.newPriceItemProductTextView)).setText(
                mContext.getString(R.string.price_mode, product.getNewPrice()));
        return convertView;
    }
}
