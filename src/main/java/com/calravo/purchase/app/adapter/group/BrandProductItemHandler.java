/*
 * Binds a Product into a brand-mixed single-product row. The row gets a title with an optional
 * overseas tag, a screen-wide image load, and a placeholder and sold-out overlay sized from the
 * screen width and the product's image scale. It also sets a struck-through old price and the new
 * price, stock state, a corner mark, up to two benefit lines from the description and the sale
 * count. The format strings are read once in the constructor from app resources and reused for
 * every bind. Click wiring comes from the base class through super.bindItem, which runs before the
 * null check.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.adapter.base.ViewHolderHelper;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.AppContext;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.CommonUtils;

/**
 * 单品展示Item处理器
 */
public class BrandProductItemHandler extends ClickableItemHandler<Product> {
    private final float imageRatio = 3.1764705f;
    private String newPriceFormat = null; // 售价文案格式
    private String oldPriceFormat = null; // 市场价文案格式
    private String saleCountFormat = null; // 销售量文案格式
    private final String oneColumnSaleCountFormat; // 销售量文案格式——单列模式

    private Context context;

    public BrandProductItemHandler() {
        // Old and new price use the same resource format; only the value passed to String.format
        // differs.
        newPriceFormat = AppContext.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppContext.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppContext.getInstance().getString(R.string.sale_count_mode);
        oneColumnSaleCountFormat = AppContext
                .getInstance()
                .getString(R.string.one_columns_sale_count_mode);
    }

    @Override
    public void bindItem(ViewGroup parent, ViewHolderHelper holder, Product product, int position) {

        super.bindItem(parent, holder, product, position);

        // A null product still gets the base bind, so the view is tagged with null data, and the
        // rest of the view keeps whatever an earlier bind left.
        if (product == null) {
            return;
        }

        // The context is taken from the first bound view and kept for later binds.
        if (this.context == null) {
            this.context = holder.getConvertView().getContext();
        }

        // Overseas products get the tag drawable placed with the title by
        // CommonUtils.setTitleWithTag; others get plain title text.
        if (product.isAbroadModel()) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.tag_oversea);
            CommonUtils.setTitleWithTag(this.context, drawable, product.getTitle(), (TextView) holder.getView(R.id.titleItemProductTextView));
        } else {
            holder.setText(R.id.titleItemProductTextView, product.getTitle());
        }

        float screenWidth = CommonUtils.getScreenWidth();
        // The image is requested at the full screen width with a ratio of 1 / imgScale, so a scale
        // of 1.5 asks for a height two thirds of the width.
        ImageLoaderManager
                .getInstance()
                .display((CustomImageView) holder.getView(R.id.imgItemProduct),
                        product.getImgUrl(),
                        R.drawable.loading_product,
                        (int) screenWidth,
                        1.0f / product.getImgScale());

        RelativeLayout.LayoutParams imageLayoutParam = (RelativeLayout.LayoutParams) holder.getView(R.id.imgItemProductPlaceholder).getLayoutParams();
        // Width is 332/750 of the screen, e.g. 1080 px gives 478 px. Height keeps the image
        // ratio on that width, e.g. 478 / 1.5 = 318 px.
        int imageWidth = (int) (332.0f * screenWidth / 750.0f);
        int imageHeight = (int) (imageWidth / product.getImgScale());

        // Params are created only if the view has none; in both cases the width and height are
        // then overwritten below.
        if (imageLayoutParam == null) {
            imageLayoutParam = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        imageLayoutParam.width = imageWidth;
        imageLayoutParam.height = imageHeight;
        holder.getView(R.id.imgItemProductPlaceholder).setLayoutParams(imageLayoutParam);

        //重新设定已售罄图标的宽高
        RelativeLayout.LayoutParams imageSoldOutLayoutParam = (RelativeLayout.LayoutParams) holder.getView(R.id.productSoldout).getLayoutParams();
        // The sold-out overlay gets the placeholder's size and is pinned to all four of its edges,
        // so it covers the image exactly.
        if (imageSoldOutLayoutParam == null) {
            imageSoldOutLayoutParam = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        imageSoldOutLayoutParam.width = imageWidth;
        imageSoldOutLayoutParam.height = imageHeight;
        imageSoldOutLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imgItemProductPlaceholder);
        imageSoldOutLayoutParam.addRule(RelativeLayout.ALIGN_LEFT, R.id.imgItemProductPlaceholder);
        imageSoldOutLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imgItemProductPlaceholder);
        imageSoldOutLayoutParam.addRule(RelativeLayout.ALIGN_TOP, R.id.imgItemProductPlaceholder);
        holder.getView(R.id.productSoldout).setLayoutParams(imageSoldOutLayoutParam);

        ((TextView) holder.getView(R.id.oldPriceItemProductTextView)).getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The paint flags above are replaced by strike-through plus anti-alias on every bind;
        // setText returns the helper, so both prices are set in one chain.
        holder.setText(R.id.oldPriceItemProductTextView,
                String.format(oldPriceFormat, product.getOldPrice())).setText(
                R.id.newPriceItemProductTextView,
                String.format(newPriceFormat, product.getNewPrice()));

        // 库存状态
        if (product.getStock() == 0) {

            ((ImageView) holder.getView(R.id.productSoldout)).setImageResource(R.drawable.ic_sold_out);

            // 已售完
            holder.setVisible(R.id.productSoldout);
        } else {
            // Any nonzero stock, a negative one included, hides the sold-out overlay; only exactly
            // 0 shows it.
            holder.setGone(R.id.productSoldout);
        }

        // 商品角标挂图
        if (product.getMarkList() != null && product.getMarkList().size() > 0) {
            // Only the first mark URL is shown; any further marks are ignored.
            holder.setVisible(R.id.isMarkItemProduct);
            String url = product.getMarkList().get(0);
            ImageLoaderManager
                    .getInstance().display((CustomImageView) holder.getView(R.id.isMarkItemProduct), url);
        } else {
            // Hiding the mark when the list is null or empty keeps a recycled view from showing
            // another product's mark.
            holder.setGone(R.id.isMarkItemProduct);
        }

        // A null, empty or whitespace-only description clears both lines.
        if (StringUtils.isBlank(product.getDescription())) {
            ((TextView) holder.getView(R.id.tv_descriptoin1)).setText("");
            ((TextView) holder.getView(R.id.tv_descriptoin2)).setText("");
        } else {
            // The split is on a literal '|'. Trailing empty parts are dropped: "a|b" gives 2
            // parts, "a|" gives 1, "|" gives 0. Three or more parts show the first two.
            String[] descriptionList = product.getDescription().split("\\|");
            if (descriptionList == null) {
                return;
            }
            // One part fills the first line and clears the second, so a recycled row loses its old
            // second line.
            if (descriptionList.length == 1) {
                CommonUtils.setTextWithIcon(R.drawable.description_benefit,
                        descriptionList[0],
                        (TextView) holder.getView(R.id.tv_descriptoin1));
                ((TextView) holder.getView(R.id.tv_descriptoin2)).setText("");
            } else if (descriptionList.length >= 2) {
                // Both lines get the same benefit icon in front of their text.
                CommonUtils.setTextWithIcon(R.drawable.description_benefit,
                        descriptionList[0],
                        (TextView) holder.getView(R.id.tv_descriptoin1));
                CommonUtils.setTextWithIcon(R.drawable.description_benefit,
                        descriptionList[1],
                        (TextView) holder.getView(R.id.tv_descriptoin2));
            } else if (descriptionList.length == 0) {
                ((TextView) holder.getView(R.id.tv_descriptoin1)).setText("");
                ((TextView) holder.getView(R.id.tv_descriptoin2)).setText("");
            }
        }
        // 显示销量
        holder.setText(R.id.product_is_depreciate, product.getSaleCount(saleCountFormat));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_one_product_with_brand_mixed;
    }

    /**
     * Returns the same layout as getLayoutId.
     */
    @Override
    public int getLayoutIdForType() {
        return R.layout.item_group_one_product_with_brand_mixed;
    }

}
