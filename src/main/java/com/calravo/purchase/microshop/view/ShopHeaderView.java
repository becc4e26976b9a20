/*
 * Builds a shop header by inflating its layout into itself as a vertical column and keeping direct
 * references to the dividers, arrow, check box and text views, so each setter touches exactly one
 * child. Callers drive everything from outside: visibility, texts, colours and click listeners.
 * The header holds no state of its own beyond those children. The right link is the one child
 * whose visibility depends on earlier calls, because showRightView only brings it back if some
 * text was set before.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * A shop's header in the cart or order list: its check box and name, the coupon and gift links
 * on the right, or the order's state.
 */
public class ShopHeaderView extends LinearLayout {

    /**
     * Each field is looked up once in the constructor, so the layout must contain every one of
     * these ids. A missing id leaves its field null, and the matching setter then fails.
     */
    private final View topDivider, divider, arrow, giftDivider;
    private final CheckBox select;
    private final TextView name, gift, right, state;

    public ShopHeaderView(Context context) {
        super(context);
        // The layout has to be inflated before the lookups below, since the children only exist
        // once it has been added to this view.
        inflate(context, R.layout.micro_shop_header_view, this);
        setOrientation(VERTICAL);
        topDivider = findViewById(R.id.micro_shop_top_divider);
        divider = findViewById(R.id.micro_shop_divider);
        arrow = findViewById(R.id.micro_shop_arrow);
        giftDivider = findViewById(R.id.micro_shop_gift_divider);
        select = (CheckBox) findViewById(R.id.micro_shop_select);
        name = (TextView) findViewById(R.id.micro_shop_name);
        gift = (TextView) findViewById(R.id.micro_shop_gift);
        right = (TextView) findViewById(R.id.micro_shop_right);
        state = (TextView) findViewById(R.id.micro_shop_state);
    }

    public void setTopDividerVisible(boolean visible) {
        topDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShopName(String shopName) {
        name.setText(shopName);
    }

    /** Checks the shop's check box. */
    @Override
    public void setSelected(boolean selected) {
        // This override does not call super, so the view's own selected state is left unchanged
        // and only the check box follows.
        select.setChecked(selected);
    }

    public void setCheckBoxVisible(boolean visible) {
        select.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Does the same as setCheckBoxVisible; both names act on the check box alone.
     */
    public void showSelectedView(boolean show) {
        setCheckBoxVisible(show);
    }

    public void setSelectedClick(OnClickListener listener) {
        select.setOnClickListener(listener);
    }

    public void setShopTitleClick(OnClickListener listener) {
        name.setOnClickListener(listener);
        // setOnClickListener turns clickability on but never off, so passing null alone would
        // leave the name clickable. This line makes clickability follow the listener.
        name.setClickable(listener != null);
    }

    public void setArrowVisible(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The right link's text and colour, with an icon on its left unless iconRes is 0. */
    public void setRightText(String text, int colorRes, int iconRes) {
        // Every call also shows the link, even after hideRightView.
        right.setVisibility(VISIBLE);
        right.setText(text);
        right.setTextColor(getResources().getColor(colorRes));
        // Resource id 0 is never a valid resource, so it stands for no icon. Passing null here
        // also clears any icon set by an earlier call.
        Drawable icon = iconRes == 0 ? null : getResources().getDrawable(iconRes);
        right.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setRightViewClick(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void hideRightView() {
        right.setVisibility(GONE);
    }

    public void showRightView() {
        // The link is only shown when it has text. For example, after setRightText("", ...) it
        // stays hidden rather than becoming a blank tap target.
        if (right.getText().length() > 0) {
            right.setVisibility(VISIBLE);
        }
    }

    public void setGetGiftText(String text, int colorRes) {
        // Like setRightText, each call makes the gift link visible. This class has no method that
        // hides it again.
        gift.setVisibility(VISIBLE);
        gift.setText(text);
        gift.setTextColor(getResources().getColor(colorRes));
    }

    public void setGetGiftViewClick(OnClickListener listener) {
        gift.setOnClickListener(listener);
    }

    public void setGiftDividerVisible(boolean visible) {
        giftDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOrderState(String text) {
        state.setText(text);
    }
}
