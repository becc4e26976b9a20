package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * Each has-method pairs with a getter. Check it before using the list, because the getter's result
 * for a missing list is not specified.
 */
public interface IData {
	/**
	 * 表示当前请求的第几页
	 * @return int
	 */
	public int getPage();
	/**
	 * 是否还有更多产品
	 * @return boolean
	 */
	public boolean hasNext();
	
	/**
	 * 获取Info对象（包含title,image Url ,desc等）
	 * @return Info
	 */
	public Info getInfo();
	
	/**
	 * 是否包含Banner列表
	 * @return boolean
	 */
	public boolean hasBannerList();
	public ArrayList<Banner> getBannerList();
	
	/**
	 * 是否包含Tab列表
	 * @return boolean
	 */
	public boolean hasTabList();
	/**
	 * Tabs come back as Banner objects, and so do events.
	 */
	public ArrayList<Banner> getTabList();
	
	/**
	 * 是否包含品牌列表
	 * @return boolean
	 */
	public boolean hasBrandList();
	public ArrayList<Brand> getBrandList();
	
	/**
	 * 是否包含活动列表
	 * @return boolean
	 */
	public boolean hasEventList();
	public ArrayList<Banner> getEventList();
	
	/**
	 * 是否有商品列表
	 * @return boolean
	 */
	public boolean hasProductList();
	public ArrayList<Product> getProductList();
	
	/**
	 * 返回广告Key
	 * @return String
	 */
	public String getAdKey();
}
