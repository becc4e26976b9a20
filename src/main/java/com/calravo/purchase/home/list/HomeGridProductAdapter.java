/*
 * Turns a list of products into the cells of a two-column grid. Each image is square, sized so
 * that two images and three 10dp gaps fill the screen width. A cell is inflated once, and its
 * child views are kept in a Holder stored as the view's tag. Later binds reuse them and reset
 * every field, including the tag chips, which are rebuilt each time. setPaddingAndMargin gives
 * each column full outer padding and half the gap on the inner side.
 */
package com.calravo.purchase.home.list;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for grid-view in home fragment.
 *
 *
 */
public class HomeGridProductAdapter extends GridViewWithHeaderBaseAdapter {

    /**
     * The list is held by reference, not copied; null is allowed and gives a count of zero.
     */
    private ArrayList<Product> mProductList;
    private String mNewPriceFormatter = null;
    private String mOldPriceFormatter = null;
    private String mSaleCountFormatter = null;
    private int mImageWidth = 0;
    private int mImageHeight = 0;

    private int mPaddingLeftRight = 0;

    private int mPaddingTopBottom = 0;

    private RelativeLayout.LayoutParams mImageLayoutParams = null;

    public HomeGridProductAdapter(Context context, ArrayList<Product> datalist) {
        super(context);
        this.mProductList = datalist;
        mNewPriceFormatter = context.getString(R.string.price_mode);
        mOldPriceFormatter = context.getString(R.string.old_price_mode);
        mSaleCountFormatter = context.getString(R.string.sale_count_mode);
        // Screen width minus three 10dp gaps, halved with integer division: a 1080px screen where
        // 10dp is 30px gives (1080 - 90) / 2 = 495px.
        mImageWidth = (CalravoUtils.getScreenWidth()
                - PixelUtil.dip2px(10.0F) * 3)
                / 2;
        mImageHeight = mImageWidth;

        // init padding
        mPaddingLeftRight = PixelUtil.dip2px(8.0F);
        // The inner side of each cell uses half of the 8dp horizontal padding; see
        // setPaddingAndMargin.
        mPaddingTopBottom = PixelUtil.dip2px(5.0F);

        // Must match the halving of the screen width used for the image size above.
        setNumColumns(2);
    }

    /**
     * change the data list
     *
     * @param itemList
     */
    public void changeDataSet(ArrayList<Product> itemList) {
        // Replaces the list reference and redraws; passing null empties the grid.
        this.mProductList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mProductList != null ? mProductList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a product when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Only new cells are inflated. The strike-through on the old price is set here once,
        // because the paint flags stay on the recycled view; setFlags replaces any flags already
        // on that paint.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.item_product_grid_home, parent,
                    false);

            ViewFinder finder = new ViewFinder(convertView);
            holder = new Holder();
            holder.imgImageView = finder.find(R.id.imgItemProduct);
            holder.titleTextView = finder.find(R.id.titleItemProductTextView);
            holder.isTodayImageView = finder.find(R.id.isTodayItemProduct);

            holder.oldPriceTextView = finder.find(R.id.oldPriceItemProductTextView);
            holder.oldPriceTextView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.newPriceTextView = finder.find(R.id.newPriceItemProductTextView);

            holder.tagsContainer = finder.find(R.id.tagsItemProductContainer);
            holder.saleCountTextView = finder.find(R.id.saleCountItemProductTextView);

            // The cast requires the image's parent to be a RelativeLayout. The field is
            // overwritten for each new cell, and each image gets the square size.
            ViewGroup.LayoutParams params = holder.imgImageView.getLayoutParams();
            if (null != params) {
                mImageLayoutParams = (RelativeLayout.LayoutParams) params;
                mImageLayoutParams.width = mImageWidth;
                mImageLayoutParams.height = mImageHeight;
            } else {
                mImageLayoutParams = new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
            }
            holder.imgImageView.setLayoutParams(mImageLayoutParams);
            convertView.setTag(holder);
        } else {
            // A recycled cell reuses its holder, so every field below must be set again to clear
            // the previous product.
            holder = (Holder) convertView.getTag();
        }

        // bind data
        Product item = mProductList.get(position);
        // display image
        CalravoImageLoader
                .getInstance()
                .display(holder.imgImageView, item.getImgUrl(),
                        R.drawable.loading_product, mImageWidth, mImageHeight);
        // display title
        holder.titleTextView.setText(item.getTitle());
        // display if is new
        if (item.isNew()) {
            // Set both ways on every bind, so a recycled cell does not keep another product's
            // "today" marker.
            holder.isTodayImageView.setVisibility(View.VISIBLE);
        } else {
            holder.isTodayImageView.setVisibility(View.GONE);
        }
        // display oldPrice
        holder.oldPriceTextView
                .setText(String.format(mOldPriceFormatter, item.getOldPrice()));
        // display newPrice
        holder.newPriceTextView
                .setText(String.format(mNewPriceFormatter, item.getNewPrice()));
        // tagList container
        addTagsToContainer(holder.tagsContainer, item.getTagList());
        // saleCount
        if (item.isSaleCountNewProduct()) {
            // A product marked as new shows a fixed label in place of its sale count.
            holder.saleCountTextView.setText(R.string.sale_count_new_product);
        } else {
            holder.saleCountTextView
                    .setText(String.format(mSaleCountFormatter, item.getSaleCount()));
        }

        return convertView;
    }

    @Override
    protected void setPaddingAndMargin(View leftView, View rightView, int culumn) {
        // With 8dp as 24px and 5dp as 15px, the left cell gets padding (24, 15, 12, 15) and the
        // right gets (12, 15, 24, 15), so the two inner halves add up to one 24px gap.
        super.setPaddingAndMargin(leftView, rightView, culumn);
        if (null != leftView) {
            leftView.setPadding(mPaddingLeftRight, mPaddingTopBottom,
                    mPaddingLeftRight / 2, mPaddingTopBottom);
        }

        if (null != rightView) {
            rightView.setPadding(mPaddingLeftRight / 2, mPaddingTopBottom,
                    mPaddingLeftRight, mPaddingTopBottom);
        }

    }

    /**
     * Add tags to tags container
     *
     * @param tagsContainer
     * @param tagList
     */
    private void addTagsToContainer(LinearLayout tagsContainer,
                                    List<String> tagList) {
        // remove all views from tags container
        tagsContainer.removeAllViews();
        // add tags to tags container
        if (null != tagList) {
            // The container comes from a recycled cell, so it is emptied first. One LayoutParams
            // object is shared by every tag added in this call, and each tag, the first included,
            // gets a 3dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = PixelUtil.dip2px(3.0F);

            for (String tag : tagList) {
                TextView tagTextView = new TextView(mContext);
                tagTextView.setLayoutParams(params);
                tagTextView.setSingleLine(true);
                tagTextView.setBackgroundResource(R.drawable.bg_product_desc);
                tagTextView.setPadding(PixelUtil.dip2px(2.0F), 0, PixelUtil.dip2px(2.0F), 0);
                tagTextView.setTextColor(mContext.getResources().getColor(
                        R.color.item_product_desc_color));
                int textDimension = mContext.getResources().getDimensionPixelOffset(R.dimen.home_grid_item_tags_text_size);
                // The dimension is in pixels and is set on the Paint directly, so it is not
                // converted again as TextView.setTextSize would convert it.
                tagTextView.getPaint().setTextSize(textDimension);
                tagTextView.setText(tag);
                tagTextView.setGravity(Gravity.CENTER);
                tagsContainer.addView(tagTextView);
            }
        }
    }

    /*
     * holder for the item of grid view.
     */
    private class Holder {

        /**
         * These fields are filled once when a cell is inflated, then read on every later bind of
         * that cell.
         */
        public ImageView imgImageView;
        public TextView titleTextView;
        public ImageView isTodayImageView;
        public TextView oldPriceTextView;
        public TextView newPriceTextView;
        public LinearLayout tagsContainer;
        public TextView saleCountTextView;
    }

}
