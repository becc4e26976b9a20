/*
 * View contract through which search suggestions receive their list adapter.
 */
package com.calravo.purchase.search;

import android.widget.ListAdapter;

import com.calravo.core.ui.BaseUI;

public interface ISearchSuggestUI extends BaseUI {

    void setAdatper(ListAdapter adapter);
}
