package com.calravo.core.ui;

import android.widget.ListView;

/**
 * The view a presenter drives (BasePresenter.getUi()).
 */
public interface BaseUI {

    /** The screen's list, for presenters that add a footer to it; none by default. */
    default ListView getListView() {
        return null;
    }
}
