/*
 * Recognises action codes by exact, case-sensitive string match, with one static test per code.
 */
package com.calravo.purchase.app.model;

public class Action {

	private static final String ACTION_99 = "99";
	private static final String ACTION_199 = "199";
	private static final String ACTION_299 = "299";
	/**
	 * "brand" does not match "brandtype" or "branddetail"; each test needs the whole string.
	 */
	private static final String ACTION_BRAND = "brand";
	private static final String ACTION_CATEGORY = "category";
	private static final String ACTION_AD = "ad";
	private static final String ACTION_BRAND_TYPE= "brandtype";
	private static final String ACTION_BRAND_DETAIL = "branddetail";

	/**
	 * Calling equals on the constant makes a null action return false instead of throwing, and the
	 * same holds for every test here. For example, "99" matches only isAction99, while " 99" or
	 * "099" matches nothing.
	 */
	public static boolean isAction99(String action) {
		return ACTION_99.equals(action);
	}

	public static boolean isAction199(String action) {
		return ACTION_199.equals(action);
	}

	public static boolean isAction299(String action) {
		return ACTION_299.equals(action);
	}
	public static boolean isActionBrand(String action) {
		return ACTION_BRAND.equals(action);
	}
	public static boolean isActionCategory(String action) {
		return ACTION_CATEGORY.equals(action);
	}
	public static boolean isActionAD(String action) {
		return ACTION_AD.equals(action);
	}

	public static boolean isActionBrandType(String action) {
		return ACTION_BRAND_TYPE.equals(action);
	}
	
	public static boolean isActionBrandDetail(String action) {
		return ACTION_BRAND_DETAIL.equals(action);
	}
}
