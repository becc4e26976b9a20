/*
 * Static entry points that fan out to the statistics back ends. init and destroy call CalravoStat,
 * Umeng and MTA in the same order, and pushEvent records a notification click with CalravoStat and
 * Umeng when the launch bundle's push flag is true.
 */
package com.calravo.purchase.statistic;

import android.content.Context;
import android.os.Bundle;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.mtastat.MtaStat;
import com.calravo.purchase.statistic.umengstat.UmengStat;

public class Statistic {

	public static void init(Context context) {
		//初始化CuliuStat
		CalravoStat.getInstance(context).init();
		
		//初始化友盟
		UmengStat.init();
		
		//初始化MTA
		MtaStat.init(context);

	}

	public static void destroy(Context context) {

		CalravoStat.getInstance(context).destroy();
		
		UmengStat.destroy(context);
		
		MtaStat.destroy(context);
		
	}
	
	// 推送事件，当因点击消息推送通知栏而打开App时，该参数为true。
	public static void pushEvent(Bundle bundle){
		if(bundle!=null){
			// A missing push key reads as false, so an ordinary launch records nothing.
			boolean isFromPush = bundle.getBoolean("push");
			if(isFromPush){
				// 信鸽
				CalravoStat.getInstance(CalravoApplication.getContext()).onEvent("purchase://notification/click/");
				UmengStat.onEvent(CalravoApplication.getContext(), "push_click_xg");
			}
			
		}
	}
	
}
