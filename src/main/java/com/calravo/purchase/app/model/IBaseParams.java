package com.calravo.purchase.app.model;

/**
 * Read-only accessors shared by item data. Nothing here says what a missing value returns, so
 * callers must handle null strings.
 */
public interface IBaseParams {
	/**
	 * 获取数据ID
	 * @return String 数据ID
	 */
	public String getId();
	/**
	 * 获取标题
	 * @return String 标题
	 */
	public String getTitle();
	/**
	 * 获取描述
	 * @return String 描述
	 */
	public String getDescription();
	/**
	 * 获取数据类型
	 * @return int 数据类型
	 */
	public int getType();
	/**
	 * 获取数据来源
	 * @return String 数据来源
	 */
	public String getSys();
	/**
	 * 获取图片URL
	 * @return String 图片URL
	 */
	public String getImgUrl();
	/**
	 * 获取图片宽度
	 * @return int 图片宽度
	 */
	public int getImgWidth();
	/**
	 * 获取图片高度
	 * @return int 图片高度
	 */
	public int getImgHeight();
	/**
	 * 获取模板
	 * @return String 返回模板
	 */
	public String getTemplate();
	/**
	 * 获取查询条件
	 * @return String 查询条件
	 */
	public String getQuery();
	/**
	 * 返回排序方式
	 * @return String 排序方式
	 */
	public String getSort();
	/**
	 * 获取实时统计的URL
	 * @return String
	 */
	public String getStatUrl();
}
