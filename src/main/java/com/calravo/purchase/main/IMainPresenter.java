package com.calravo.purchase.main;

import android.os.Bundle;

public interface IMainPresenter {

	/**
	 * 显示9.9fragment
	 * @param data 入场参数
	 */
	void show99Fragment(Bundle data);

	/**
	 * 显示抢购fragment
	 * @param data 入场参数
	 */
	void showBuyFragment(Bundle data);

	/**
	 * 显示品牌fragment
	 * @param data 入场参数
	 */
	void showBrandFragment(Bundle data);

	/**
	 * 显示分类fragment
	 * @param data 入场参数
	 */
	void showCategoryFragment(Bundle data);

	/**
	 * 显示我的fragment
	 * @param data 入场参数
	 */
	void showPersonalFragment(Bundle data, boolean isChangeTheme);

	/**
	 * 界面存储数据
	 * @param outState
	 */
	void onSaveInstanceState(Bundle outState);

	/**
	 * 界面恢复数据
	 * @param savedInstanceState
	 */
	void onRestoreInstanceState(Bundle savedInstanceState);

	/**
	 * Drops every tab fragment without showing a new one, so a tab must be shown again afterwards.
	 */
	void changeTheme();

	/**
	 * These are the fragment tags the tabs are added under; restoring finds the fragments again by
	 * these tags, so each must stay unique and unchanged.
	 */
	public final static String TAG_TAB_99 = "tagTab99";
	public final static String TAG_TAB_BUY = "tagTabBuy";
	public final static String TAG_TAB_BRAND = "tagTabBrand";
	public final static String TAG_TAB_CATEGORY = "tagTabCategory";
	public final static String TAG_TAB_PERSONAL = "tagTabPersonal";
}
