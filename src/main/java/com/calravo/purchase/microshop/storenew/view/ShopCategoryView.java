/*
 * Renders one category group as a vertical stack of text rows: the group title, then each category
 * indented by four spaces. Each row's tap reports the position set by setViewPosition, which lets
 * the listener identify the group. Title rows call onGroupClick, and category rows call
 * onItemClick with the category's index.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;

/**
 * One category group of the shop category page: its title, then its categories, each tappable.
 */
public class ShopCategoryView extends LinearLayout {

    /**
     * Passed back as the group position on every tap; it is 0 until set.
     */
    private int viewPosition;
    private ShopCategoryItemListener listener;

    public ShopCategoryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setViewPosition(int position) {
        viewPosition = position;
    }

    public void setItemClickListener(ShopCategoryItemListener listener) {
        this.listener = listener;
    }

    public void bindGroup(ShopCategoryGroup group) {
        // Clears the earlier rows so the same view can be bound to another group.
        removeAllViews();
        addView(row(group.getTitle(), -1));
        if (group.getCategoryList() != null) {
            for (int i = 0; i < group.getCategoryList().size(); i++) {
                addView(row("    " + group.getCategoryList().get(i).getTitle(), i));
            }
        }
    }

    /** The group's title (item -1) or its category item. */
    private TextView row(String text, final int item) {
        TextView row = new TextView(getContext());
        // Converts 12 dp to pixels; for example, density 2 gives 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set. The listener is read at tap time, so
                // it may be set after binding.
                if (listener == null) {
                    return;
                }
                if (item < 0) {
                    listener.onGroupClick(viewPosition);
                } else {
                    listener.onItemClick(viewPosition, item);
                }
            }
        });
        return row;
    }
}
