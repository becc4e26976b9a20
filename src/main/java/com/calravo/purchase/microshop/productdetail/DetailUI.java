package com.calravo.purchase.microshop.productdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.core.ui.BaseUI;
import com.calravo.core.widget.VerticalViewPager;

/**
 * View contract of the product detail screen. It exposes its widgets so the caller can set state
 * and listeners, and updateView refreshes the screen.
 */
public interface DetailUI extends BaseUI  {

	/**
	 * 商品点赞的view
	 * @return
	 */
	ImageView getProductFavView();
	/**
	 * 底部喜欢的button
	 * @return
	 */
	ImageView getBottomBarFavView();
	
	
	/**
	 * 底部购物车
	 * @return
	 */
	View getBottomBarView();

	/**
	 * 去购物车
	 * @return
	 */
	View getTopBarCart();

	/**
	 * 立即购买
	 * @return
	 */
	Button getBuyView();
	/**
	 * 全9项保证
	 * @return
	 */
	RelativeLayout getInspectionAll();

	/**
	 * 品检  已经编辑检测
	 * @return
	 */
	ImageView getInspectioned();

	/**
	 * webView的上下滑动
	 * @return
	 */
	VerticalViewPager getVerticalViewPager();
	/**
	 * 来自Acitvity的刷新方法
	 */
	void updateView();
	/**添加购物车*/
	Button getBottomAddCartView();
}
