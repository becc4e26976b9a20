/*
 * Turns two parallel arrays, icon resource ids and names, into cells of an adapter view, one
 * centred TextView per target.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The share sheet's targets: each an icon over its name.
 */
public class ShareAdapter extends BaseAdapter {

    private final Activity activity;
    private final int[] icons;
    private final String[] names;

    public ShareAdapter(Activity activity, int[] icons, String[] names) {
        this.activity = activity;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from icons alone, so names must have at least as many entries as icons.
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is cast to TextView and fully reset below, so any cell this adapter made
        // can be reused for any position.
        TextView item = convertView != null ? (TextView) convertView : new TextView(activity);
        item.setGravity(Gravity.CENTER);
        // Zero for the other sides means no drawable, so the icon sits alone above the text.
        item.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        item.setText(names[position]);
        return item;
    }
}
