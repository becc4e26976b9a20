/*
 * Backs an area-picker list of provinces, cities or areas, showing one name and one checkbox per
 * element, with at most one row checked. The caller supplies the list and picks the highlighted
 * row with setChecked. getView rebuilds each row from the element and the stored index, reusing
 * row views through a ViewHolder kept in the view tag. Each row's height is derived from the
 * screen height of the Activity passed as context.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;

import java.util.ArrayList;

/**
 * 默认最基本的Adapter。
 * 
 */
public class AreaSelectionBaseAdapter<T> extends BaseAdapter {

	private Context context;
    private ArrayList<T> list;
    private LayoutInflater flater;
    /**
     * Index of the row drawn as checked. -1 means none, and no row matches it until setChecked
     * receives a non-negative index.
     */
    private int checked;

    /**
     * context must be an Activity, because getView casts it to read the display metrics; any other
     * Context type throws ClassCastException when the first row is drawn.
     */
    public AreaSelectionBaseAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        flater = LayoutInflater.from(context);
        this.list = list;
        checked = -1;
    }

    /**
     * Negative positions are ignored, so this method can move the selection but can never clear it
     * back to -1; rows show the change only as getView rebinds them.
     */
    public void setChecked(int position) {
        if(position >= 0) {
            this.checked = position;
        }
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	ViewHolder viewholder = null;
    	if (convertView == null) {
    		viewholder = new ViewHolder();
    		// Inflated with a null parent, so the layout params of the XML root are dropped; the
    		// end of getView supplies its own.
    		convertView =flater.inflate(R.layout.dialog_select_area_listview_item, null);

    		viewholder.name = (TextView) convertView.findViewById(R.id.name_tv);
    		viewholder.checkBox= (CheckBox) convertView.findViewById(R.id.select_cb);
    		convertView.setTag(viewholder);
    	} else {
    		viewholder = (ViewHolder) convertView.getTag();
    	}
    	T entity = this.list.get(position);
    	// Only these three types set the name. An element of any other type keeps whatever text
    	// the recycled view showed before.
    	if(entity instanceof ProvinceLocation){
    		viewholder.name.setText(((ProvinceLocation) entity).getName());
    	}else if(entity instanceof CityLocation){
    		viewholder.name.setText(((CityLocation) entity).getName());
    	}else if(entity instanceof AreaLocation){
    		viewholder.name.setText(((AreaLocation) entity).getName());
    	}
    	
    	// The box is made unclickable so that taps reach the list row and the checkbox never
    	// toggles itself; its state comes only from the checked field.
    	viewholder.checkBox.setClickable(false);
        // Both branches are needed because a recycled view keeps its old checked state. With
        // checked = 2, row 2 is ticked and every other row is explicitly unticked.
        if (checked >= 0 && checked == position) {
        	viewholder.checkBox.setChecked(true);
        }else{
        	viewholder.checkBox.setChecked(false);
        }
        
      //每一项的高度取屏幕高度的0.7/8
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        // Height is computed in double and truncated. For example, a heightPixels of 1920 gives
        // 1920 * 0.7 / 8 = 168 px per row.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(height * 0.7/8));
        convertView.setLayoutParams(lp);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        CheckBox checkBox;
    }
}
