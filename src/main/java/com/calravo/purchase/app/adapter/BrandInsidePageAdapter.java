/*
 * Binds Product items to recycled item_product rows, filling the image, title, prices, sales count
 * and a row of tag labels. Format strings for prices and sales count are read once in the
 * constructor and applied with String.format for each row. Rows are recycled through a Holder
 * stored as the view tag, so each bind resets every field a previous product may have set,
 * including visibility and tag views. setPaddingAndMargin overrides the base spacing and drops the
 * bottom padding for one template.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.common.ActivityUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.buy.adapter.BaseTemplateAdatper;

import java.util.ArrayList;
import java.util.List;

public class BrandInsidePageAdapter extends BaseTemplateAdatper<Product> {

    /**
     * Format patterns loaded from string resources; each is applied to one product value in
     * getItemView.
     */
    private String mNewPriceFormatter = null;
    private String mOldPriceFormatter = null;
    private String mSaleCountFormatter = null;
    private Context mContext;

    public BrandInsidePageAdapter(Context context, ArrayList<Product> list) {
        super(context);
        this.mContext = context;
        addData(list);
        mNewPriceFormatter = context.getString(R.string.price_mode);
        mOldPriceFormatter = context.getString(R.string.old_price_mode);
        mSaleCountFormatter = context.getString(R.string.sale_count_mode);
    }

    /**
     * Replaces the list held in datas and redraws; a null list yields a count of zero.
     */
    public void changeDataSet(ArrayList<Product> itemList) {
        this.datas = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void addTagsToContainer(LinearLayout tagsContainer,
            List<String> tagList) {
        // Old labels are cleared first because a recycled row still holds the previous product's
        // tags; a null list leaves the container empty.
        tagsContainer.removeAllViews();
        if (tagList != null) {
            // One LayoutParams object is shared by every label and gives each a 3dp left margin;
            // tags ["A", "B"] become two single-line centred labels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = PixelUtil.dip2px(3);
            for (String tag : tagList) {
                TextView tagTextView = new TextView(mContext);
                tagTextView.setLayoutParams(layoutParams);
                tagTextView.setSingleLine(true);
                tagTextView.setBackgroundResource(R.drawable.bg_product_desc);
                tagTextView.setPadding(PixelUtil.dip2px(2), 0,
                        PixelUtil.dip2px(2), 0);
                tagTextView.setTextColor(mContext.getResources().getColor(
                        R.color.item_product_desc_color));
                // The text size is set on the paint as a raw pixel value taken from the dimension
                // resource.
                tagTextView.getPaint().setTextSize(
                        mContext.getResources().getDimensionPixelOffset(
                                R.dimen.item_product_desc_text_size));
                tagTextView.setText(tag);
                tagTextView.setGravity(Gravity.CENTER);
                tagsContainer.addView(tagTextView);
            }
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Views are looked up and the strike-through flag is set only when a row is first
        // inflated; recycled rows reuse the Holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_product, parent, false);
            ViewFinder finder = new ViewFinder(convertView);
            holder = new Holder();
            holder.imgImageView = (ImageView) finder.find(R.id.imgItemProduct);
            holder.titleTextView = (TextView) finder.find(R.id.titleItemProductTextView);
            holder.iv_brand_disable = (ImageView) finder.find(R.id.iv_brand_disable);
            holder.oldPriceTextView = (TextView) finder
                    .find(R.id.oldPriceItemProductTextView);
            // Strike-through marks the old price; setFlags replaces any paint flags already
            // present with this combination.
            holder.oldPriceTextView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
                            | Paint.ANTI_ALIAS_FLAG);
            holder.newPriceTextView = (TextView) finder
                    .find(R.id.newPriceItemProductTextView);
            holder.tagsContainer = (LinearLayout) finder.find(R.id.tagsItemProductContainer);
            holder.saleCountTextView = (TextView) finder
                    .find(R.id.saleCountItemProductTextView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Product item = datas.get(position);
        if (item != null) {
            // The image is requested as a square whose side is the item_product_image_width
            // dimension, with loading_product shown until it loads.
            int imageWidth = APP.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.item_product_image_width);
            int imageHeight = imageWidth;
            CalravoImageLoader.getInstance().display(holder.imgImageView,
                    item.getImgUrl(), R.drawable.loading_product, imageWidth,
                    imageHeight);
            holder.titleTextView.setText(item.getTitle());
            // 如果是下架的商品，增加下架图标的可视度
            if (item.getStatus() == 2) {
                holder.iv_brand_disable.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly so a row recycled from a status-2 product does not keep the
                // icon.
                holder.iv_brand_disable.setVisibility(View.GONE);
            }

            holder.oldPriceTextView.setText(String.format(mOldPriceFormatter,
                    item.getOldPrice()));
            holder.newPriceTextView.setText(String.format(mNewPriceFormatter,
                    item.getNewPrice()));
            addTagsToContainer(holder.tagsContainer, item.getTagList());
            // Products flagged as new show a fixed string instead of a formatted sales count.
            if (item.isSaleCountNewProduct()) {
                holder.saleCountTextView.setText(R.string.sale_count_new_product);
            } else {
                holder.saleCountTextView.setText(String.format(
                        mSaleCountFormatter, item.getSaleCount()));
            }
        }
        return convertView;
    }

    @Override
    protected void setPaddingAndMargin(View v1, View v2, int culumn) {
        super.setPaddingAndMargin(v1, v2, culumn);
        // The ZDMPICKEDBANNERS template gets 10dp padding on top and sides but none at the bottom,
        // and every other template gets 10dp on all sides. This runs after the base class spacing,
        // so it overrides that padding.
        if (getTemplate().equals("ZDMPICKEDBANNERS")) {
            v1.setPadding(ActivityUtils.dip2px(mContext, 10),
                    ActivityUtils.dip2px(mContext, 10),
                    ActivityUtils.dip2px(mContext, 10),
                    ActivityUtils.dip2px(mContext, 0));
        } else {
            v1.setPadding(ActivityUtils.dip2px(mContext, 10),
                    ActivityUtils.dip2px(mContext, 10),
                    ActivityUtils.dip2px(mContext, 10),
                    ActivityUtils.dip2px(mContext, 10));
        }
    }

    /**
     * Caches a row's child views so getItemView avoids repeated lookups on recycled rows.
     */
    private class Holder {
        public ImageView imgImageView;
        public ImageView iv_brand_disable;
        public TextView titleTextView;
        public TextView oldPriceTextView;
        public TextView newPriceTextView;
        public LinearLayout tagsContainer;
        public TextView saleCountTextView;
    }
}
