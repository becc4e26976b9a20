package com.calravo.purchase.main;

/**
 * 尾部View的处理接口
 */
public interface IFooterViewDelegate {

	/**
	 * 移除最后一页的View
	 */
	void removeLastPageView();

	/**
	 * 添加最后一页的View
	 */
	void addLastPageView();
}
