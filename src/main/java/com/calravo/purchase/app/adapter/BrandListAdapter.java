/*
 * Backs a list of brands: each row shows the brand's image, loaded by CalravoImageLoader with a
 * banner placeholder while it loads, and its title. The rows come from the list held in mData,
 * which the constructor or setData sets by reference.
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
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.utils.CalravoImageLoader;

import java.util.ArrayList;

/**
 * Rows of brands: the brand's picture and name.
 */
public class BrandListAdapter extends MyBaseAdapter<Brand> {

    public BrandListAdapter(Context context, ArrayList<Brand> brandList) {
        super(context);
        mData = brandList;
    }

    /**
     * Only swaps the reference. Nothing here tells the list view to redraw, so the new brands
     * appear only after the adapter is notified.
     */
    public void setData(ArrayList<Brand> brandList) {
        mData = brandList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from ViewHolder.get with item_brand_list. The image and the title are both
        // set on every call, so whatever row view is returned carries this position's brand and
        // nothing left from an earlier one.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.item_brand_list);
        Brand brand = getItem(position);
        CalravoImageLoader.getInstance().display((ImageView) holder.getView(R.id.brandListImage),
                brand.getImgUrl(), R.drawable.loading_banner);
        ((TextView) holder.getView(R.id.brandListTitle)).setText(brand.getTitle());
        return holder.getConvertView();
    }
}
