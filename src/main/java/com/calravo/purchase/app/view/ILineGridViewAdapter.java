package com.calravo.purchase.app.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items laid out in one line of equal cells.
 */
public interface ILineGridViewAdapter {
    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    View getView(int position, ViewGroup parent);
}
