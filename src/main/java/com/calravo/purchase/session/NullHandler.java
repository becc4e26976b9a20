/*
 * Handler with no reaction to connectivity change or app exit; it holds no NetUpload and reports
 * the Wi-Fi interval from CalravoStat as its upload time.
 */
package com.calravo.purchase.session;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

public class NullHandler implements INetStateHandler {

	public NullHandler() {
	}

	@Override
	public int getStaticUploadTime() {
		return CalravoStat.getInstance(CalravoApplication.getContext()).getWifiTimeInterval();
	}

	@Override
	public void onNetChange() {
	}

	@Override
	public void onAppExit() {
	}

}
