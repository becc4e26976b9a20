/*
 * Draws a logistics trace as a vertical timeline, one row per LogisticsItem, with its text and
 * time, a dot image and two dashed segments. The first row is styled pink with its top segment
 * hidden. Later rows are grey, except that row 1's top segment is pink so it joins the first row.
 * Rows are reused through a ViewHolder kept in the view tag.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.LogisticsItem;
import com.calravo.purchase.microshop.view.DashedLine;

import java.util.ArrayList;

public class LogisticsInfoAdapter extends BaseAdapter {

	private ArrayList<LogisticsItem> logisticsList;
	private Context mContext;
	private static final String TAG = "LogisticsInfoAdapter";

	public LogisticsInfoAdapter(Context mContext, ArrayList<LogisticsItem> logisticsList) {
		this.logisticsList = logisticsList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return logisticsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.logistics_trace_item, null);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.tv_logistic_text);
			viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.tv_logistic_time);
			viewHolder.dashedLine = (DashedLine) convertView.findViewById(R.id.logistics_dashed_line);
			viewHolder.topDashedLine = (DashedLine) convertView.findViewById(R.id.top_dashed_line);
			viewHolder.redPontTextView = (ImageView) convertView.findViewById(R.id.tv_red_point);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		LogisticsItem item = logisticsList.get(position);
		// A null element skips all binding, so the recycled view keeps the previous row's text and
		// colours.
		if(item != null){
			viewHolder.contentTextView.setText(item.getContext());
			viewHolder.timeTextView.setText(item.getTime());
			// Every colour, image and visibility is set in both branches, because a recycled view
			// otherwise keeps the styling of the row it last showed.
			if(position == 0){
				viewHolder.contentTextView.setTextColor(Color.parseColor("#FF5B91"));
				viewHolder.dashedLine.setColor(Color.parseColor("#FF5B91"));
				viewHolder.redPontTextView.setImageResource(R.drawable.freight_state);
				// INVISIBLE rather than GONE keeps the segment's layout space, so the first row
				// has the same geometry as the others.
				viewHolder.topDashedLine.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.contentTextView.setTextColor(Color.parseColor("#AAAAAA"));
				viewHolder.dashedLine.setColor(Color.parseColor("#EEEEEE"));
				viewHolder.redPontTextView.setImageResource(R.drawable.freight_state_gray);
				viewHolder.topDashedLine.setVisibility(View.VISIBLE);
				// Row 1's top segment is pink so that row 0's pink bottom segment carries on into
				// it. Rows 2 and later are grey throughout.
				if(position == 1){
					viewHolder.topDashedLine.setColor(Color.parseColor("#FF5B91"));
				}else{
					viewHolder.topDashedLine.setColor(Color.parseColor("#EEEEEE"));
				}
			}
			// Forces the bottom segment to redraw with the colour just set on it.
			viewHolder.dashedLine.invalidate();
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView timeTextView;
		private TextView contentTextView;
		private ImageView redPontTextView;
		private DashedLine dashedLine;
		private DashedLine topDashedLine;
		
	}

}
