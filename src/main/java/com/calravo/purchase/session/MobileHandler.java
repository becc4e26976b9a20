/*
 * Mobile-network variant of the handler: a connectivity change only asks the shared NetUpload to
 * correct its timer, app exit does nothing, and the upload time is the mobile interval from
 * CalravoStat.
 */
package com.calravo.purchase.session;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

public class MobileHandler implements INetStateHandler {

	NetUpload mNetUpload;
	public MobileHandler(NetUpload netUpload) {
		this.mNetUpload = netUpload;
	}

	@Override
	public int getStaticUploadTime() {
		return CalravoStat.getInstance(CalravoApplication.getContext()).getMobileTimeInterval();
	}

	@Override
	public void onNetChange() {
		mNetUpload.correctTimer();		
		
	}

	@Override
	public void onAppExit() {
	}

}
