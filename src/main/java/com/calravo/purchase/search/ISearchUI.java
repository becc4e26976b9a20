/*
 * View contract for the search page's expandable keyword list and its removable footer.
 */
package com.calravo.purchase.search;

import android.widget.ExpandableListAdapter;

import com.calravo.core.ui.BaseUI;

public interface ISearchUI extends BaseUI {

    void setAdapterAndExpandAll(ExpandableListAdapter adapter);

    void removeFooterView();

    void addFooterView();
}
