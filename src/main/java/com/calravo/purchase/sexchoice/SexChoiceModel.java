/*
 * Stores first-run choices through CalravoConfiguration using the application context. saveTheme
 * and saveSex both store the sex, so the two calls have the same effect; setAppUsed marks the app
 * as used.
 */
package com.calravo.purchase.sexchoice;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;

public class SexChoiceModel implements SexChoicePresenter.ISexChoiceModel {

	@Override
	public void saveTheme(Sex sex) {
		CalravoConfiguration.getInstance().setSex(CalravoApplication.getContext(), sex);
	}

	@Override
	public void saveSex(Sex sex) {
		CalravoConfiguration.getInstance().setSex(CalravoApplication.getContext(), sex);	
	}

	@Override
	public void setAppUsed() {
		CalravoConfiguration.getInstance().setAPPUsed(CalravoApplication.getContext());
	}

}
