package com.calravo.purchase.personal.presenter;

/**
 * @Description: 个人中心接口
 */
public interface IPersonalPresenter {

	/**
	 * 跳转到应用推荐页面
	 */
	void goAppWall();

}
