/*
 * Inflates one product row and exposes setters that fill in or show its parts; untouched parts
 * keep the visibility the layout gives them. The row has two count modes: a fixed count shown as x
 * plus the number, or, after setSkuNumber, a count bar with - and + that hides the fixed count.
 * setOnSelectCallback makes the check box visible, and the setOnProductInfoClick overloads attach
 * a tap handler to the info area.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.number.NumberUtils;
import com.calravo.purchase.R;

/**
 * A product row: image, name, SKU, price and count; in the cart also its check box and +/-.
 */
public class ProductInfoView extends LinearLayout {

    public interface OnActionListener {
        void onAction();
    }

    public interface OnProductViewClick {
        void onViewClick();
    }

    private final CheckBox select;
    private final ImageView productImg;
    private final TextView name, sku, price, originPrice, depreciate, lowStock, operationTip, invalid, buyNum;
    private final View countBar, sub, add;
    private final TextView number;

    public ProductInfoView(Context context) {
        // Rows built in code pass no attributes to the layout constructor.
        this(context, null);
    }

    /** As a layout's view (the review rows). */
    public ProductInfoView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.micro_product_info_view, this);
        select = (CheckBox) findViewById(R.id.micro_select);
        productImg = (ImageView) findViewById(R.id.micro_product_img);
        name = (TextView) findViewById(R.id.micro_name);
        sku = (TextView) findViewById(R.id.micro_sku);
        price = (TextView) findViewById(R.id.micro_price);
        originPrice = (TextView) findViewById(R.id.micro_origin_price);
        depreciate = (TextView) findViewById(R.id.micro_depreciate);
        lowStock = (TextView) findViewById(R.id.micro_low_stock);
        operationTip = (TextView) findViewById(R.id.micro_operation_tip);
        invalid = (TextView) findViewById(R.id.micro_invalid);
        buyNum = (TextView) findViewById(R.id.micro_buy_num);
        countBar = findViewById(R.id.micro_count_bar);
        sub = findViewById(R.id.micro_sub);
        add = findViewById(R.id.micro_add);
        number = (TextView) findViewById(R.id.micro_number);
    }

    public ImageView getProductImg() {
        return productImg;
    }

    public void setProductName(String text) {
        name.setText(text);
    }

    /** The name in at most maxLines lines. */
    public void setProductName(String text, int maxLines) {
        name.setMaxLines(maxLines);
        name.setText(text);
    }

    public void setProductSku(String text) {
        sku.setText(text);
    }

    public void setProductSku(String text, int maxLines) {
        sku.setMaxLines(maxLines);
        sku.setText(text);
    }

    public void setProductPrice(String text) {
        price.setText(getContext().getString(R.string.rmb_symbol) + text);
    }

    public void setProductBuyNum(String num) {
        // The count is shown with an x in front; for example, 3 becomes x3.
        buyNum.setText("x" + num);
    }

    public void setIsSelected(boolean selected) {
        select.setChecked(selected);
    }

    /** Shows the check box and calls back on its taps. */
    public void setOnSelectCallback(final OnActionListener listener) {
        select.setVisibility(VISIBLE);
        // The callback gets no check state; the owner sets that through setIsSelected.
        select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction();
            }
        });
    }

    public void setDepreciateTag(String tag) {
        // A null or empty tag hides the label.
        depreciate.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
        depreciate.setText(tag);
    }

    /** Shows the count between - and +, each disabled at its end (1 and max). */
    public void setSkuNumber(String buyNum, String maxBuyNum) {
        // The plain count is hidden so that only one count shows. For example, 1 of max 3 disables
        // - and enables +, and 3 of 3 disables +.
        countBar.setVisibility(VISIBLE);
        this.buyNum.setVisibility(GONE);
        number.setText(buyNum);
        int n = NumberUtils.toInt(buyNum);
        sub.setEnabled(n > 1);
        add.setEnabled(n < NumberUtils.toInt(maxBuyNum));
    }

    public void setOnProductAdd(OnClickListener listener) {
        // A disabled + receives no taps, so this listener only runs below the maximum.
        add.setOnClickListener(listener);
    }

    public void setOnProductSub(OnClickListener listener) {
        sub.setOnClickListener(listener);
    }

    public void setOnProductInfoClick(final OnActionListener listener) {
        // Both overloads set the listener on the same view, so the last call wins.
        findViewById(R.id.micro_product_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction();
            }
        });
    }

    public void setOnProductInfoClick(final OnProductViewClick listener) {
        findViewById(R.id.micro_product_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick();
            }
        });
    }

    public void setOriginPriceVisible(boolean visible) {
        originPrice.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOriginPrice(String text) {
        originPrice.setText(text);
    }

    public void setLowStockTip(String tip) {
        // Setting a tip also makes it visible; setLowStockTipVisible(false) hides it again.
        lowStock.setVisibility(VISIBLE);
        lowStock.setText(tip);
    }

    public void setLowStockTipVisible(boolean visible) {
        lowStock.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOperationTipVisible(boolean visible) {
        operationTip.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Marks the product as no longer for sale. */
    public void showPostivieImg(boolean show) {
        // true shows the invalid label, and false hides it.
        invalid.setVisibility(show ? VISIBLE : GONE);
    }
}
