package com.calravo.purchase.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * Lays its items out as a grid inside a ListView, so the list keeps its headers: each list row is a
 * line of numColumns equal cells made by getItemView. A tap on a cell is told with the item's
 * position.
 */
public abstract class GridViewWithHeaderBaseAdapter extends BaseAdapter {

    public interface GridItemClickListener {
        void onGridItemClicked(View v, int position, long itemId);
    }

    protected Context mContext;
    private int mNumColumns = 1;
    private GridItemClickListener mGridItemClickListener;

    public GridViewWithHeaderBaseAdapter(Context context) {
        mContext = context;
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
        notifyDataSetChanged();
    }

    public void setOnGridClickListener(GridItemClickListener listener) {
        mGridItemClickListener = listener;
    }

    /** The number of items (cells). */
    public abstract int getItemCount();

    /** The cell of the item at position; convertView is an earlier cell of this adapter or null. */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** Called for each row with its first and last cell (null when the row is short). */
    protected void setPaddingAndMargin(View leftView, View rightView, int column) {
    }

    @Override
    public int getCount() {
        return (getItemCount() + mNumColumns - 1) / mNumColumns;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout line = (LinearLayout) convertView;
        if (line == null) {
            line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
        }
        View left = null;
        View right = null;
        for (int column = 0; column < mNumColumns; column++) {
            final int position = row * mNumColumns + column;
            View old = column < line.getChildCount() ? line.getChildAt(column) : null;
            View cell = position < getItemCount() ? getItemView(position, old instanceof Space ? null : old, line)
                    : old instanceof Space ? old : new Space(mContext);
            if (cell != old) {
                if (old != null) {
                    line.removeViewAt(column);
                }
                line.addView(cell, column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (cell instanceof Space) {
                continue;
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGridItemClickListener != null) {
                        mGridItemClickListener.onGridItemClicked(v, position, getItemId(position));
                    }
                }
            });
            if (column == 0) {
                left = cell;
            }
            if (column == mNumColumns - 1) {
                right = cell;
            }
        }
        setPaddingAndMargin(left, right, mNumColumns);
        return line;
    }
}
