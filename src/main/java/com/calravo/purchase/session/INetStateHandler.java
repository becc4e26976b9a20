/*
 * Per-network behaviour: hooks for connectivity change and app exit, plus an upload interval.
 */
package com.calravo.purchase.session;

public interface INetStateHandler {
	void onNetChange();
	void onAppExit();
	int getStaticUploadTime();
}
