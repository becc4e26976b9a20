/*
 * Feeds an expandable list in which each group is a shop of the order and each child is one of
 * that shop's items. The group row edits the shop's message, and every text change is written back
 * into the shop's info bean. The list passed in therefore ends up holding whatever the buyer
 * typed. Ids are plain positions and are declared unstable.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.imageloader.ImageLoader;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;

import java.util.ArrayList;

/**
 * The shops of an order to confirm, each with its products and the buyer's message to it.
 */
public class ProductAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    /**
     * Held by reference, so the message edits land in the caller's own beans.
     */
    private final ArrayList<OrderDetailsBuyData> shops;

    public ProductAdapter(Activity activity, ArrayList<OrderDetailsBuyData> shops) {
        this.activity = activity;
        this.shops = shops;
    }

    @Override
    public int getGroupCount() {
        return shops.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each shop's getItem() list must be non-null; an empty list gives a shop row with no
        // children.
        return shops.get(groupPosition).getItem().size();
    }

    @Override
    public OrderDetailsBuyData getGroup(int groupPosition) {
        return shops.get(groupPosition);
    }

    @Override
    public OrderDetailsItem getChild(int groupPosition, int childPosition) {
        return shops.get(groupPosition).getItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each message
        // field carries only the one watcher added below, bound to this shop.
        View view = View.inflate(activity, R.layout.micro_confirm_shop_item, null);
        final OrderDetailsBuyData shop = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.micro_confirm_shop_name)).setText(shop.getShop_info().getCn_name());
        EditText message = (EditText) view.findViewById(R.id.micro_confirm_shop_message);
        // Set before the watcher is attached, so filling in the stored message does not trigger a
        // write-back.
        message.setText(shop.getShop_info().getLeverMessage());
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores each edit straight into the shop bean, replacing its previous message.
                shop.getShop_info().setLeverMessage(s.toString());
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are recycled; every field below is set again, so nothing from an earlier item
        // stays visible.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.order_product_info, null);
        OrderDetailsItem item = getChild(groupPosition, childPosition);
        ImageLoader.getInstance().displayImage((ImageView) view.findViewById(R.id.iv_good_img), item.getImage_urls_head(),
                R.drawable.store_default);
        ((TextView) view.findViewById(R.id.tv_good_title)).setText(item.getCn_title());
        ((TextView) view.findViewById(R.id.tv_good_SKUValue)).setText(item.getSku_values());
        ((TextView) view.findViewById(R.id.tv_good_price)).setText(activity.getString(R.string.rmb_symbol) + item.getSales_price());
        ((TextView) view.findViewById(R.id.tv_good_number)).setText("x" + item.getCount());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Product rows only display the order and cannot be selected.
        return false;
    }
}
