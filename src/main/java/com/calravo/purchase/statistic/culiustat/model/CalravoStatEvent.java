package com.calravo.purchase.statistic.culiustat.model;

/**
 * Event URI constants. Values ending in "/" keep that slash as part of the value, so keep it when
 * editing.
 */
public final class CalravoStatEvent {

	/**** 一、时长 ****/
	// App启动
	public static final String APP_STARTUP = "purchase://app/startup";
	public static final String APP_BREAK = "purchase://app/break";
	// App切换前台
	public static final String APP_RESUME = "purchase://app/resume";
	// App切换后台
	public static final String APP_EXIT = "purchase://app/exit";
	// App移出后台
	public static final String APP_REMOVE = "purchase://app/remove";

	/**** 二、标签点击 ****/
	// 首页TAB
	public static final String TAB = "purchase://tab/";
	// Banner
	public static final String BANNER = "purchase://banner/";
	// 分类
	public static final String CATEGORY = "purchase://category/";

	/**** 三、活动运营内容 ****/
	// 请求成功Url
	public static final String PUSH_GET = "purchase://notification/get/";
	// 点击Url
	public static final String PUSH_CLICK = "purchase://notification/click/";
	// TAB页面stay，切tab
	public static final String ITEM_OLD_TAB = "purchase://item/old/tab/";
	// TAB页面stay 直接支付购买
	public static final String ITEM_OLD_PAY = "purchase://item/old/pay/";
	// TAB页面stay 标记订单
	public static final String ITEM_OLD_ORDER = "purchase://item/old/order";

	/**** 四、详情页 PV ****/
	public static final String PV = "purchase://item/pv/";
	/**** 五、规范化搜索 ****/
	// 搜索
	public static final String SEARCH = "purchase://search/";
	/**** 六、用户点击 ****/
	public static final String SEARCH_CLICK = "click";
	/**** 七、用户收藏 ****/
	public static final String FAVOURITE = "purchase://favourite";
	public static final String VIEWCART = "viewcart";
	public static final String ADDTOCART = "addtocart";
	public static final String SHOP = "shop";
	public static final String CHUCHUJIE = "chuchujie";
	public static final String FAVORITE = "favorite";
	public static final String BUY = "buy";
}
