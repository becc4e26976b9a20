/*
 * Renders the order's coupon list, one row per entry of the list passed in. Each row reuses a view
 * holder and gives the selected coupon a different background. It formats the end time as a date
 * and shows the coupon's message when it has one. Because the list is held by reference, the
 * presenter's in-place changes appear after notifyDataSetChanged.
 */
package com.calravo.purchase.microshop.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.utils.CalravoUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 优惠券结算Adapter
 * 
 */
public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The same list object the presenter mutates; the constructor stores the reference without
     * copying.
     */
    private List<Coupon> couponList;

    public CouponAdapter(Context mContext, List<Coupon> couponList) {
        this.mContext = mContext;
        this.couponList = couponList;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.coupon_order_list_item, null);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.tv_condition_value = (TextView) convertView.findViewById(R.id.tv_condition_value);
            viewHolder.tv_place_value = (TextView) convertView.findViewById(R.id.tv_place_value);
            viewHolder.tv_deadline_value = (TextView) convertView.findViewById(R.id.tv_deadline_value);
            viewHolder.tv_iscanUsed = (TextView) convertView.findViewById(R.id.tv_iscanUsed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = couponList.get(position);
        // A null entry leaves a recycled row showing its previous content.
        if (coupon != null) {
            if (coupon.isSeleted()) {
                viewHolder.ll_item.setBackgroundResource(R.drawable.coupon_chuchu_background_seleted);
            } else {
                viewHolder.ll_item.setBackgroundResource(R.drawable.coupon_chuchu_background_default);
            }
            viewHolder.tv_value.setText(coupon.getFace_value());
            viewHolder.tv_condition_value.setText(coupon.getLimit_description_price());
            viewHolder.tv_place_value.setText(coupon.getLimit_description_range());
            try {
                String end_time = coupon.getEnd_time();
                // end_time is read as seconds and multiplied by 1000 to give the millisecond value
                // SimpleDateFormat formats; e.g. 86400 becomes 86400000.
                Long endTimeValue = Long.valueOf(end_time);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                String dateString = formatter.format(endTimeValue * 1000L);
                viewHolder.tv_deadline_value.setText(dateString + "过期");
            } catch (NumberFormatException e) {
                viewHolder.tv_deadline_value.setText(CalravoUtils.getModuleUpdateDate(mContext) + "过期");
            }

            // The message line is hidden when empty so a recycled row does not keep another
            // coupon's message.
            if (TextUtils.isEmpty(coupon.getMessage())) {
                viewHolder.tv_iscanUsed.setVisibility(View.GONE);
            } else {
                viewHolder.tv_iscanUsed.setVisibility(View.VISIBLE);
                viewHolder.tv_iscanUsed.setText(coupon.getMessage());
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    class ViewHolder {
        LinearLayout ll_item;
        TextView tv_value;
        TextView tv_condition_value;
        TextView tv_place_value;
        TextView tv_deadline_value;
        TextView tv_iscanUsed;
    }
}
