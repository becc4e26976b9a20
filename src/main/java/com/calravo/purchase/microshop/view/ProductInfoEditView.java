/*
 * Inflates the edit-mode row and keeps references to its widgets; the owner fills in the text and
 * attaches listeners. The price gets the currency symbol from resources placed in front.
 * setSkuNumber sets whether the +/- buttons are enabled, and setOnAddOrSubClickListener makes them
 * report a step of one. Typed counts go through the embedded GoodscartNumberEditView.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.number.NumberUtils;
import com.calravo.purchase.R;

/**
 * A cart product row in edit mode: select it, change its SKU, or its count by +/- or typed.
 */
public class ProductInfoEditView extends LinearLayout {

    /** The count steps by number. */
    public interface OnAddOrSubClickListener {
        void onAdd(int number);

        void onSub(int number);
    }

    private final CheckBox select;
    private final ImageView productImg;
    private final TextView name, sku, price;
    private final View sub, add;
    private final GoodscartNumberEditView numberEditView;

    public ProductInfoEditView(Context context) {
        super(context);
        inflate(context, R.layout.micro_product_info_edit_view, this);
        select = (CheckBox) findViewById(R.id.micro_edit_select);
        productImg = (ImageView) findViewById(R.id.micro_edit_img);
        name = (TextView) findViewById(R.id.micro_edit_name);
        sku = (TextView) findViewById(R.id.micro_edit_sku);
        price = (TextView) findViewById(R.id.micro_edit_price);
        sub = findViewById(R.id.micro_edit_sub);
        add = findViewById(R.id.micro_edit_add);
        numberEditView = (GoodscartNumberEditView) findViewById(R.id.micro_edit_number);
    }

    public ImageView getProductImg() {
        return productImg;
    }

    public void setProductName(String text) {
        name.setText(text);
    }

    public void setProductSku(String text) {
        sku.setText(text);
    }

    public void setOnProductSku(OnClickListener listener) {
        sku.setOnClickListener(listener);
    }

    public void setProductPrice(String text) {
        // The symbol is placed directly in front of the text as given, with no formatting.
        price.setText(getContext().getString(R.string.rmb_symbol) + text);
    }

    /** Shows the count, with - disabled at 1 and + at max. */
    public void setSkuNumber(String buyNum, String maxBuyNum) {
        numberEditView.getNumberInput().setText(buyNum);
        // For example, count 1 of max 5 disables - and enables +, and count 5 of 5 disables +.
        // Disabled buttons receive no taps.
        int n = NumberUtils.toInt(buyNum);
        sub.setEnabled(n > 1);
        add.setEnabled(n < NumberUtils.toInt(maxBuyNum));
    }

    /**
     * Each tap reports a step of 1, and the listener applies it. Calling this again replaces both
     * handlers.
     */
    public void setOnAddOrSubClickListener(final OnAddOrSubClickListener listener) {
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdd(1);
            }
        });
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSub(1);
            }
        });
    }

    public GoodscartNumberEditView getGoodscartNumberEditView() {
        return numberEditView;
    }

    /**
     * Only sets the check state; it does not trigger the click listener.
     */
    public void setIsSelected(boolean selected) {
        select.setChecked(selected);
    }

    public void setOnProductSelected(OnClickListener listener) {
        select.setOnClickListener(listener);
    }
}
