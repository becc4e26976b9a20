/*
 * Wi-Fi variant of the handler that drives the shared NetUpload: a connectivity change starts a
 * realtime upload and then corrects the timer, app exit runs statisUpload, and the upload time is
 * CalravoStat's Wi-Fi interval.
 */
package com.calravo.purchase.session;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

public class WifiHandler implements INetStateHandler {

	NetUpload mNetUpload;
	public WifiHandler(NetUpload netUpload) {		
		this.mNetUpload = netUpload;
	}



	@Override
	public int getStaticUploadTime() {
		return CalravoStat.getInstance(CalravoApplication.getContext()).getWifiTimeInterval();
	}


	@Override
	public void onNetChange() {
		mNetUpload.realtimeUpload();
		mNetUpload.correctTimer();
	}

	@Override
	public void onAppExit() {
		mNetUpload.statisUpload();
		}

}
