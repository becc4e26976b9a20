package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.utils.CalravoImageLoader;

import java.util.ArrayList;

/**
 * Rows of brands: the brand's picture and name.
 */
public class BrandListAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<Brand> mBrandList;

    public BrandListAdapter(Context context, ArrayList<Brand> brandList) {
        mContext = context;
        mBrandList = brandList;
    }

    public void setData(ArrayList<Brand> brandList) {
        mBrandList = brandList;
    }

    @Override
    public int getCount() {
        return mBrandList != null ? mBrandList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brand_list, parent, false);
        }
        Brand brand = mBrandList.get(position);
        CalravoImageLoader.getInstance().display((ImageView) convertView.findViewById(R.id.brandListImage),
                brand.getImgUrl(), R.drawable.loading_banner);
        ((TextView) convertView.findViewById(R.id.brandListTitle)).setText(brand.getTitle());
        return convertView;
    }
}
