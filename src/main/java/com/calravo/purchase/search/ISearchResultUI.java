/*
 * View contract for showing search results in a list with an empty-state view.
 */
package com.calravo.purchase.search;

import android.view.View;
import android.widget.ListAdapter;

import com.calravo.core.ui.BaseUI;

public interface ISearchResultUI extends BaseUI {

    void setEmptyView(View v);

    void setAdapter(ListAdapter adapter);

}
