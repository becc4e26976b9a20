/*
 * Lists coupons with one extra tips row inserted just before the first coupon whose status is "1"
 * or "2". The row count is therefore one more than the list size whenever such a coupon exists.
 * That row index is kept in mFirstunUsedCoupon and recomputed in the constructor and in
 * notifyDataSetChanged. getCount, getItem and getView shift every position after it by one. Coupon
 * rows show value, conditions, end date and a status image.
 */
package com.calravo.purchase.microshop.coupon.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.utils.CalravoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 优惠券Adapter
 * 
 */
public class CouponListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Coupon> mCouponList;
    /**
     * -1 when no coupon has status "1" or "2"; otherwise both the list index of the first such
     * coupon and the row index of the tips row, since no row before it is shifted.
     */
    private int mFirstunUsedCoupon = -1;
    public CouponListAdapter(Context mContext, ArrayList<Coupon> mCouponList) {
        this.mContext = mContext;
        this.mCouponList = mCouponList;
        mFirstunUsedCoupon = getFirstTaobaoPosition();
    }

    @Override
    public int getCount() {
        if(mCouponList != null) {
            // E.g. five coupons whose first status "1" is at index 3 give six rows: rows 0 to 2
            // are coupons 0 to 2, row 3 is the tips row, rows 4 and 5 are coupons 3 and 4.
            return mFirstunUsedCoupon != -1 ? mCouponList.size() + 1 : mCouponList.size();
        }
        return 0;
    }
    
    /**
     * Scans from the start and returns the first index whose status is "1" or "2", skipping null
     * entries; returns -1 if the list is null or has no such coupon.
     */
    private int getFirstTaobaoPosition() {
    	if(mCouponList != null) {
    		final int len = mCouponList.size();
    		for(int i = 0;i < len;i++) {
    			Coupon coupon = mCouponList.get(i);
    			if(coupon != null && ("1".equals(coupon.getStatus()) || "2".equals(coupon.getStatus()))) {
    				return i;
    			}
    		}
    	}
        return -1;
    }

    @Override
    public Object getItem(int position) {
        // The tips row holds no coupon, and the rows after it are one behind, as in getView.
        if (position == mFirstunUsedCoupon) {
            return null;
        }
        // The -1 check matters because every position exceeds -1; without it each row would read
        // the coupon one index back.
        return mCouponList.get(mFirstunUsedCoupon != -1 && position > mFirstunUsedCoupon ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recomputing here keeps the tips row in step with the shared list after the presenter appends
     * or clears pages.
     */
    @Override
    public void notifyDataSetChanged() {
    	mFirstunUsedCoupon = getFirstTaobaoPosition();
    	super.notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tips row is inflated fresh each time and never gets a ViewHolder tag.
        if(position == mFirstunUsedCoupon && mFirstunUsedCoupon != -1) {
            convertView = View.inflate(mContext, R.layout.activity_coupon_tips, null);
        } else {
            if(position > mFirstunUsedCoupon && mFirstunUsedCoupon != -1) {
                // Turns the row index into the list index; e.g. row 4 reads coupon 3 when the tips
                // row is at 3.
                position--;
            }
            ViewHolder viewHolder;
            if (convertView == null || convertView instanceof LinearLayout) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.coupon_order_list_item, null);
                viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                viewHolder.tv_condition_value = (TextView) convertView.findViewById(R.id.tv_condition_value);
                viewHolder.tv_place_value = (TextView) convertView.findViewById(R.id.tv_place_value);
                viewHolder.tv_deadline_value = (TextView) convertView.findViewById(R.id.tv_deadline_value);
                viewHolder.iv_coucon_tip=(ImageView)convertView.findViewById(R.id.iv_coucon_tip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Coupon coupon = mCouponList.get(position);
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
                    // Seconds times 1000 give the milliseconds SimpleDateFormat formats; null or
                    // non-numeric values throw NumberFormatException and fall back to the module
                    // update date.
                    Long endTimeValue = Long.valueOf(end_time);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                    String dateString = formatter.format(endTimeValue * 1000L);
                    viewHolder.tv_deadline_value.setText(dateString + "过期");
                } catch (NumberFormatException e) {
                    viewHolder.tv_deadline_value.setText(CalravoUtils.getModuleUpdateDate(mContext) + "过期");
                }

                // Status "1" shows the coupon_used image and "2" shows coupon_overdue; any other
                // status hides the image, so recycled rows lose it.
                if("1".equals(coupon.getStatus())) {
                    viewHolder.iv_coucon_tip.setVisibility(View.VISIBLE);
                    viewHolder.iv_coucon_tip.setBackgroundResource(R.drawable.coupon_used);
                } else if("2".equals(coupon.getStatus())) {
                    viewHolder.iv_coucon_tip.setVisibility(View.VISIBLE);
                    viewHolder.iv_coucon_tip.setBackgroundResource(R.drawable.coupon_overdue);
                } else {
                    viewHolder.iv_coucon_tip.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_item;
        TextView tv_value;
        TextView tv_condition_value;
        TextView tv_place_value;
        TextView tv_deadline_value;
        TextView tv_tag;
        ImageView iv_coucon_tip;
    }
}
