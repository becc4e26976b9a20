/*
 * Binds a Product into a single-product row. The row gets a title with an optional overseas tag,
 * the image, a struck-through old price and the new price, a sold-out or low-stock state, a corner
 * mark, a row of style tags recoloured to one fixed colour, and the sale count. The price and sale
 * formats are read once in the constructor, and the context is taken from the first bound view.
 * Click wiring is set up first by the base class through super.bindItem.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.core.adapter.base.ViewHolderHelper;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.AppContext;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.StyleTag;
import com.calravo.purchase.app.util.CommonUtils;
import com.calravo.purchase.app.view.StyleTagSpan;

import java.util.ArrayList;

/**
 * 单品展示Item处理器
 */
public class OneProductItemHandler extends ClickableItemHandler<Product> {

    private Context context;

    private String newPriceFormat = null; // 售价文案格式
    private String oldPriceFormat = null; // 市场价文案格式
    private String saleCountFormat = null; // 销售量文案格式
    private final String oneColumnSaleCountFormat; // 销售量文案格式——单列模式

    public OneProductItemHandler() {
        newPriceFormat = AppContext.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppContext.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppContext.getInstance().getString(R.string.sale_count_mode);
        oneColumnSaleCountFormat = AppContext.getInstance().getString(R.string.one_columns_sale_count_mode);
    }

    @Override
    public void bindItem(ViewGroup parent, ViewHolderHelper holder, Product product, int position) {

        super.bindItem(parent, holder, product, position);

        if (this.context == null) {
            this.context = holder.getConvertView().getContext();
        }

        if (product.isAbroadModel()) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.tag_oversea);
            CommonUtils.setTitleWithTag(this.context, drawable, product.getTitle(), (TextView) holder.getView(R.id.titleItemProductTextView));
        } else {
            holder.setText(R.id.titleItemProductTextView, product.getTitle());
        }

        // The image loads with a placeholder only, with no target size or ratio.
        ImageLoaderManager
                .getInstance()
                .display((CustomImageView) holder.getView(R.id.imgItemProduct),
                        product.getImgUrl(),
                        R.drawable.loading_product);

        ((TextView) holder.getView(R.id.oldPriceItemProductTextView)).getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Both prices use the same price format resource, and the old price is drawn struck
        // through.
        holder.setText(R.id.oldPriceItemProductTextView,
                String.format(oldPriceFormat, product.getOldPrice())).setText(
                R.id.newPriceItemProductTextView,
                String.format(newPriceFormat, product.getNewPrice()));

        // 库存状态
        if (product.getStock() == 0) {
            // 已售完
            holder.setVisible(R.id.productSoldout);
            // A sold-out product hides the low-stock tip, so a recycled row never shows both.
            holder.setGone(R.id.lowStockTips);
        } else {
            holder.setGone(R.id.productSoldout);
            // Stock from 1 to 50 shows the tip, coloured red across its whole text; 30 shows it,
            // while 51 or a negative stock hides both the tip and the sold-out overlay.
            if (product.getStock() >= 1 && product.getStock() <= 50) {
                // 仅剩50件
                holder.setVisible(R.id.lowStockTips);
                String limit = context.getString(R.string.product_low_stock);
                SpannableString titleText = new SpannableString(limit);
                titleText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), 0, limit.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.lowStockTips, titleText);
            } else {
                holder.setGone(R.id.lowStockTips);
            }
        }

        //商品角标挂图
        if (product.getMarkList() != null && product.getMarkList().size() > 0) {
            holder.setVisible(R.id.isMarkItemProduct);
            String url = product.getMarkList().get(0);
            ImageLoaderManager
                    .getInstance().display((CustomImageView) holder.getView(R.id.isMarkItemProduct), url);
        } else {
            // The mark is hidden when the list is null or empty, so a recycled row drops an
            // earlier mark.
            holder.setGone(R.id.isMarkItemProduct);
        }

        ArrayList<StyleTag> list = product.getStyleTagList();
        if (!CommonUtils.isEmpty(list)) {
            for (StyleTag tag : list) {
                // Each tag on the product is changed in place to one fixed font and background
                // colour, so the product's own tag list keeps these colours after the bind.
                tag.setFontColor("#FF962F");
                tag.setBackgroundColor("#FF962F");
            }
            // StyleTagSpan draws the tags as spans on a single-space text in tv_taglist; the view
            // is hidden when the list is null or empty.
            holder.setVisible(R.id.tv_taglist);
            StyleTagSpan adapter = new StyleTagSpan(0.5f, 2.0f, 9, 2.0f, 0.5f, list, true);
            CommonUtils.setTagText(context, adapter, " ", (TextView) holder.getView(R.id.tv_taglist), false, false);
        } else {
            holder.setGone(R.id.tv_taglist);
        }
        // 显示销量
        holder.setText(R.id.product_is_depreciate, product.getSaleCount(saleCountFormat));

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_one_product;
    }

    @Override
    public int getLayoutIdForType() {
        return R.layout.item_group_one_product;
    }

}
