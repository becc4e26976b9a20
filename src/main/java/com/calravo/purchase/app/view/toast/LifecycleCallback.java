/*
 * Declares two no-argument callbacks, onDisplayed and onRemoved, for implementers.
 */
package com.calravo.purchase.app.view.toast;

public interface LifecycleCallback {
	public void onDisplayed();
	public void onRemoved();
}
