/*
 * Extends BaseUI with the tab indexes 0 to 4 and bundle keys; MainPresenter reads
 * KEY_CHECKED_INDEX to choose which tab to show after a restore.
 */
package com.calravo.purchase.main;

import com.calravo.core.ui.BaseUI;

public interface IMainView extends BaseUI{

	public final static int INDEX_TAB_99 = 0;
	public final static int INDEX_TAB_BUY = 1;
	public final static int INDEX_TAB_BRAND = 2;
	public final static int INDEX_TAB_CATEGORY = 3;
	public final static int INDEX_TAB_PERSONAL = 4;

	public final static String KEY_CHECKED_INDEX = "keyCheckedIndex";

	public final static String KEY_CACHED_CONFIG = "keyCachedConfig";


}
