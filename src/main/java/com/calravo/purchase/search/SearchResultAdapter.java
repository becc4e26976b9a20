/*
 * Binds a product list to search result rows and marks the row where products with an empty
 * getChuchuId value begin. The marker index is computed in the constructor and again in every
 * notifyDataSetChanged, so changeDataSet and outside refreshes keep it in step with the list.
 * getView inflates a row once and caches its views in a Holder. On every bind it resets the image,
 * title, today badge, marker, prices, tags and sales text, since recycled rows keep their earlier
 * state.
 */
package com.calravo.purchase.search;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Product> mProductList;
    /**
     * Format strings are read once from resources and filled with String.format for each row.
     */
    private String mNewPriceFormatter = null;

    private String mOldPriceFormatter = null;

    private String mSaleCountFormatter = null;

    /**
     * Index of the first marked product, or -1 when there is none; no position equals -1, so the
     * marker then stays hidden.
     */
    private int mFromTaobaoPosition = -1;

    public SearchResultAdapter(Context context, ArrayList<Product> list) {
        this.mContext = context;
        this.mProductList = list;
        receiveFromTaobaoPosition();

        mNewPriceFormatter = context.getString(R.string.price_mode);
        mOldPriceFormatter = context.getString(R.string.old_price_mode);
        mSaleCountFormatter = context.getString(R.string.sale_count_mode);
    }

    /**
     * Linear scan that stops at the first non-null product with an empty getChuchuId; e.g. ids 12,
     * empty, empty give index 1.
     */
    private void receiveFromTaobaoPosition() {
        mFromTaobaoPosition = -1;
        if (mProductList != null) {
            for (int i = 0, len = mProductList.size(); i < len; i++) {
                Product item = mProductList.get(i);
                if (item != null && CalravoUtils.isEmpty(item.getChuchuId())) {
                    mFromTaobaoPosition = i;
                    break;
                }
            }
        }
    }

    public void changeDataSet(ArrayList<Product> itemList) {
        // The list reference is kept as given, not copied.
        this.mProductList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The index is recomputed before the base class notifies observers, so redrawn rows already
     * see the new value.
     */
    @Override
    public void notifyDataSetChanged() {
        receiveFromTaobaoPosition();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mProductList != null ? mProductList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_search_result, parent, false);
            ViewFinder finder = new ViewFinder(convertView);
            holder = new Holder();
            holder.imgImageView = (ImageView)finder.find(R.id.imgItemProduct);
            holder.titleTextView = (TextView)finder.find(R.id.titleItemProductTextView);
            holder.isTodayImageView = (ImageView)finder.find(R.id.isTodayItemProduct);
            holder.oldPriceTextView = (TextView)finder.find(R.id.oldPriceItemProductTextView);
            // Strike-through is set once at inflation; the paint flags stay with the recycled
            // view.
            holder.oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.newPriceTextView = (TextView)finder.find(R.id.newPriceItemProductTextView);
            holder.tagsContainer = (LinearLayout)finder.find(R.id.tagsItemProductContainer);
            holder.saleCountTextView = (TextView)finder.find(R.id.saleCountItemProductTextView);
            holder.fromTaobaoView = finder.find(R.id.fromTaobao);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        // Only reached when getCount is positive, so the list is non-null here.
        Product product = mProductList.get(position);

        int width = APP.getInstance().getResources().getDimensionPixelSize(R.dimen.item_product_image_width);
        // Both sizes read item_product_image_width, so the image is requested square.
        int height = APP.getInstance().getResources().getDimensionPixelSize(R.dimen.item_product_image_width);
        CalravoImageLoader.getInstance().display(holder.imgImageView, product.getImgUrl(), R.drawable.loading_product,
            width, height);

        holder.titleTextView.setText(product.getTitle());

        // Each bind sets the badge either way because a recycled row may still show it.
        if (product.isNew()) {
            holder.isTodayImageView.setVisibility(View.VISIBLE);
        } else {
            holder.isTodayImageView.setVisibility(View.GONE);
        }

        if (position == mFromTaobaoPosition) {
            // The gray area above the marker is hidden when the marked product is the first row
            // (index 0) and shown otherwise.
            holder.fromTaobaoView.findViewById(R.id.fromTaobaoGrayArea)
                    .setVisibility(mFromTaobaoPosition == 0 ? View.GONE : View.VISIBLE);
            holder.fromTaobaoView.setVisibility(View.VISIBLE);
        } else {
            holder.fromTaobaoView.setVisibility(View.GONE);
        }

        holder.oldPriceTextView.setText(String.format(mOldPriceFormatter, product.getOldPrice()));
        holder.newPriceTextView.setText(String.format(mNewPriceFormatter, product.getNewPrice()));

        addTagsToContainer(holder.tagsContainer, product.getTagList());
        // New products show a fixed label instead of a formatted sales count.
        if (product.isSaleCountNewProduct()) {
            holder.saleCountTextView.setText(R.string.sale_count_new_product);
        } else {
            holder.saleCountTextView.setText(String.format(mSaleCountFormatter, product.getSaleCount()));
        }
        return convertView;
    }

    /**
     * Row views are cached on the convertView tag, so lookups happen only on inflation.
     */
    private class Holder {
        public ImageView imgImageView;
        public TextView titleTextView;
        public ImageView isTodayImageView;
        public TextView oldPriceTextView;
        public TextView newPriceTextView;
        public LinearLayout tagsContainer;
        public TextView saleCountTextView;
        public View fromTaobaoView;
    }

    private void addTagsToContainer(LinearLayout tagsContainer, List<String> tagList) {
        // Cleared first because a recycled row still holds the previous product's tags.
        tagsContainer.removeAllViews();

        if (tagList != null) {
            // One LayoutParams with a 3dp left margin is shared by every tag view in this call.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = PixelUtil.dip2px(3);
            for (String tag : tagList) {
                TextView tagView = new TextView(mContext);
                tagView.setLayoutParams(params);
                tagView.setSingleLine(true);
                tagView.setBackgroundResource(R.drawable.bg_product_desc);
                tagView.setPadding(PixelUtil.dip2px(2), 0, PixelUtil.dip2px(2), 0);
                tagView.setTextColor(mContext.getResources().getColor(R.color.item_product_desc_color));
                // The size goes straight onto the Paint in pixels from the dimension resource.
                tagView.getPaint().setTextSize(
                    mContext.getResources().getDimensionPixelOffset(R.dimen.item_product_desc_text_size));
                tagView.setText(tag);
                tagView.setGravity(Gravity.CENTER);
                tagsContainer.addView(tagView);
            }
        }
    }
}
