/*
 * Adapts the favourites list, inserting one tip row before the first product with an empty
 * chuchuId. Every position at or after the tip is shifted by one. For products A and B with a
 * chuchuId and C and D without, the tip is row 2, the count is 5, row 3 is C and row 4 is D. Each
 * row's check state lives on its Product. In edit mode a tap on a row flips it and asks the
 * presenter to recount the selection.
 */
package com.calravo.purchase.favorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;

import java.util.ArrayList;

/**
 * The favourites: the shop's products, then a tip row, then the outside (taobao) products. In edit
 * mode each row shows its check box and a tap on the row checks it.
 */
public class ProductAdapter extends BaseAdapter {

    /**
     * View type of a product row; TYPE_TIP is the single tip row.
     */
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_TIP = 1;

    /**
     * Product indices here differ from list positions by one after the tip row.
     */
    private ArrayList<Product> mProducts;
    private boolean mEdit;
    private final FavoritePresenter mPresenter;

    public ProductAdapter(ArrayList<Product> products, boolean edit, FavoritePresenter presenter) {
        // A null list becomes empty so getCount and the scans work.
        mProducts = products == null ? new ArrayList<Product>() : products;
        mEdit = edit;
        mPresenter = presenter;
    }

    public void setEditStatus(boolean edit) {
        mEdit = edit;
        // Rows are rebuilt so the check boxes and click handling follow the new mode.
        notifyDataSetChanged();
    }

    public void changeDataSet(ArrayList<Product> products) {
        // Does not notify the list; the caller must.
        mProducts = products;
    }

    /** The row of the tip over the first outside product, or -1 when there is none. */
    public int getTipViewPosition() {
        // Scanned afresh on every call, so getCount, getItem and getItemViewType always agree with
        // the current list.
        for (int i = 0; i < mProducts.size(); i++) {
            if (CalravoUtils.isEmpty(mProducts.get(i).getChuchuId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // One more than the products when a tip row exists.
        return mProducts.size() + (getTipViewPosition() == -1 ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        int tip = getTipViewPosition();
        // The tip row has no item and returns null. Rows after it map back one: position 3 with
        // the tip at 2 gives product 2.
        return position == tip ? null : mProducts.get(tip != -1 && position > tip ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so the ListView only hands back a convertView of the same kind of row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getTipViewPosition() ? TYPE_TIP : TYPE_PRODUCT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (getItemViewType(position) == TYPE_TIP) {
            // The tip layout has no per-row content, so a recycled one is returned as is.
            return convertView != null ? convertView : inflater.inflate(R.layout.item_favorite_tip, parent, false);
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_favorite, parent, false);
        final Product product = (Product) getItem(position);
        final CheckBox check = view.findViewById(R.id.favoriteCheck);
        check.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled view never keeps another product's check state.
        check.setChecked(product.isChecked());
        CalravoImageLoader.getInstance().display((ImageView) view.findViewById(R.id.favoriteImage),
                product.getImgUrl(), R.drawable.loading_product);
        ((TextView) view.findViewById(R.id.favoriteTitle)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.favoritePrice)).setText(
                String.format(parent.getContext().getString(R.string.price_mode), product.getNewPrice()));
        if (mEdit) {
            // In edit mode a tap anywhere on the row flips the product's check, updates the box
            // and recounts the delete button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    product.setChecked(!product.isChecked());
                    check.setChecked(product.isChecked());
                    mPresenter.changeDeleteCount();
                }
            });
        } else {
            // Outside edit mode the listener is removed and the row made unclickable, so a tap
            // reaches the ListView's item click instead of being taken by the row.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }
}
