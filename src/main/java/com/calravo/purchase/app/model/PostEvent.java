/*
 * Carries one favourite flag, false until setFav is called.
 */
package com.calravo.purchase.app.model;

/**
 * 事件类
 */
public class PostEvent {

	private boolean isFav;

	public boolean isFav() {
		return isFav;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

}
