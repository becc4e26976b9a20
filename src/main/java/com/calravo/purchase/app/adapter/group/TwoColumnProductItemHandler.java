/*
 * Binds a Product into one cell of a two-column search result. The cell gets the new price, a
 * hidden old price, a corner mark, coloured title tags on two lines, the sale text, side margins
 * chosen by the position's parity, and an image load. The tags are laid out by an
 * AutoNewLineLayout that asks this handler for child views through the ChildProvider methods,
 * which read the tagList field set during bindItem. bindItemWithParent gives a LinearLayout parent
 * the color_ffffff background when it has none.
 */
package com.calravo.purchase.app.adapter.group;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.adapter.base.ViewHolderHelper;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.color.ColorUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.AppContext;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.TagTile;
import com.calravo.purchase.app.util.CommonUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.view.AutoNewLineLayout;

import java.util.List;

/**
 * 二列商品Item处理器
 */
public class TwoColumnProductItemHandler extends ClickableItemHandler<Product> implements AutoNewLineLayout.ChildProvider
{
    private Context context;
    private String newPriceFormat = null; // 售价文案格式
    private String oldPriceFormat = null; // 市场价文案格式
    private String categorySaleCountFormat = null; // 销售量文案格式
    /**
     * Tags of the product bound most recently; getChildView and bindChildView index into it, so
     * they serve whichever product was bound last.
     */
    private List<TagTile> tagList;


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindItem(ViewGroup parent, ViewHolderHelper holder, Product product, int position)
    {
        super.bindItem(parent, holder, product, position);

        holder.getConvertView().getParent();

        if (this.context == null)
        {
            this.context = holder.getConvertView().getContext();
        }

        // The formats are read from resources on every bind, not once.
        newPriceFormat = AppContext.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppContext.getInstance().getString(R.string.price_mode);
        categorySaleCountFormat = AppContext.getInstance().getString(R.string.category_sale_count_mode);

        ((TextView) holder.getView(R.id.newPriceItemProductTextView)).setText(String.format(newPriceFormat, product.getNewPrice()));
        // The old price view is hidden for every product.
        ViewUtils.setGone(holder.getView(R.id.productOldPrice), true);
        // Only the first mark URL is shown; the mark is hidden when the list is null or empty.
        if (!CommonUtils.isEmpty(product.getMarkList())) {
            holder.setVisible(R.id.isMarkItemProduct);
            String url = product.getMarkList().get(0);
            ImageLoaderManager.getInstance().display((CustomImageView) holder.getView(R.id.isMarkItemProduct), url);
        } else {
            holder.setGone(R.id.isMarkItemProduct);
        }

        //商品标签
        tagList = product.getTitleTagList();

        // Max and min line are both 2, with 5 dp gaps both ways, and this handler provides and
        // rebinds the tag views.
        AutoNewLineLayout layout = (AutoNewLineLayout) holder.getView(R.id.tag_list_view);
        layout.setMaxLine(2);
        layout.setHeightMargin(DensityUtils.dpToPx(5));
        layout.setWidthMargin(DensityUtils.dpToPx(5));
        layout.setMinLine(2);
        layout.setChildProvider(this);
        // A null or empty tag list sets the child count to 0, so no tags from an
        // earlier bind remain.
        layout.setChildCount(CollectionUtils.isEmpty(tagList) ? 0 : tagList.size());

        // 显示销量
        holder.setText(R.id.productSaleCount, StringUtils.isEmpty(product.getSale()) ? product.getSaleCount(categorySaleCountFormat) : product.getSale());

        // Odd positions get a 5 dp left and 10 dp right margin, and even ones the reverse, so
        // neighbouring cells are 10 dp apart with 10 dp at the outer edges when even positions sit
        // on the left.
        if (position % 2 != 0) {
            // The cast needs the cell's params to be RelativeLayout params; the same object is
            // changed and set back.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.ll_two_columns_product).getLayoutParams();
            layoutParams.setMargins(DensityUtils.dpToPx(5), DensityUtils.dpToPx(0), DensityUtils.dpToPx(10), DensityUtils.dpToPx(0));
            holder.getView(R.id.ll_two_columns_product).setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.ll_two_columns_product).getLayoutParams();
            layoutParams.setMargins(DensityUtils.dpToPx(10), DensityUtils.dpToPx(0), DensityUtils.dpToPx(5), DensityUtils.dpToPx(0));
            holder.getView(R.id.ll_two_columns_product).setLayoutParams(layoutParams);
        }
        // The ratio passed is 1 / imgScale, as in the other product handlers.
        ImageLoaderManager
                .getInstance()
                .display((CustomImageView) holder.getView(R.id.imgItemProduct),
                        product.getImgUrl(),
                        R.drawable.loading_product,
                        30,
                        2, 1.0f / product.getImgScale());

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_search_result_two_product;
    }

    @Override
    public int getLayoutIdForType()
    {
        return R.layout.item_search_result_two_product;
    }

    @Override
    public void bindItemWithParent(ViewGroup parent, ViewHolderHelper holder, Product product, int position,
                                   ViewGroup mTwoColums) {
        super.bindItemWithParent(parent, holder, product, position, mTwoColums);

        // Only a LinearLayout parent without a background gets one, so an existing background is
        // kept.
        if (mTwoColums instanceof LinearLayout && mTwoColums.getBackground() == null) {
            mTwoColums.setBackgroundColor(holder.getConvertView().getContext().getResources().getColor(R.color.color_ffffff));
        }
    }

    @Override
    public View getChildView(int position) {
        // A null or empty list yields no child view.
        if (CollectionUtils.isEmpty(tagList)) {
            return null;
        }
        TagTile baseBean = tagList.get(position);
        // Each call inflates a new tag view without a parent and binds it; views the layout
        // already holds go through bindChildView instead.
        CustomTextView childView = (CustomTextView) LayoutInflater.from(context).inflate(R.layout.item_of_tag_tile, null);
        bindTagView(childView, baseBean);
        return childView;
    }

    @Override
    public void bindChildView(View childView, int position) {
        // Rebinding is skipped when the list is null or empty.
        if (!CollectionUtils.isEmpty(tagList)) {
            TagTile baseBean = tagList.get(position);
            bindTagView((CustomTextView) childView, baseBean);
        }
    }

    /**
     * 给子布局绑定数据
     */
    private void bindTagView(CustomTextView tagView, TagTile bean) {

        //给背景设置描边和颜色
        GradientDrawable gradientDrawable = (GradientDrawable) tagView.getBackground();
        // The tag layout's background must be a GradientDrawable or the cast fails; it gets a 1 dp
        // stroke in the border colour and a fill in the back colour.
        gradientDrawable.setStroke(DensityUtils.dpToPx(1), ColorUtils.parseColor(bean.getBorderColor()));
        gradientDrawable.setColor(ColorUtils.parseColor(bean.getBackColor()));
        //给文字设置颜色
        tagView.setTextColor(ColorUtils.parseColor(bean.getFontColor()));

        // An empty tag value shows empty text.
        tagView.setText(StringUtils.isEmpty(bean.getTag()) ? "" : bean.getTag());
    }
}
