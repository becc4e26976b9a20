/*
 * Turns list scroll callbacks into page-view statistics. onScroll tracks the first visible item
 * and the visible count, both multiplied by the column count, and sends a Umeng event when the
 * first item reaches 20, 40 or 60. onScrollStateChanged records the time when scrolling goes idle.
 * When a touch scroll starts, or onPauseHandle runs, calravoStatPv sends one CalravoStat event if
 * the list moved since the last event and the rest lasted longer than the configured page-view
 * timeout. Subclasses supply the event text for the current position.
 */
package com.calravo.purchase.statistic;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.umengstat.UmengStat;

public abstract class PageScrollListener implements AbsListView.OnScrollListener {

	private static final String TAG = "pv";
	private static final int INVALID_INDEX = -1;
	/**
	 * These hold -1 until the first onScroll, so any real position counts as a change.
	 */
	private int mFirstVisibleItem = INVALID_INDEX;
	private int mVisibleItemCount = INVALID_INDEX;
	private int mLastFirstVisibleItem = INVALID_INDEX;
	/**
	 * Stays 0 until the list first goes idle, so an earlier touch scroll measures from the epoch
	 * and passes the timeout.
	 */
	private long mIdleTimestamp;
	private int mColumnNum = 1; //列数，用来判断firstvisibleitem是否改变
	private String umengStatEvent = null;
	private boolean mIsOnScroll = false;


	/** Prefix of the Umeng events sent at items 20, 40 and 60; none are sent without one. */
	public void setUmengStatEvent(String event) {
		umengStatEvent = event;
	}

	public void setColumnNum(int columnNum) {
		mColumnNum = columnNum;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Record when scroll is idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			mIdleTimestamp = System.currentTimeMillis();
			
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			calravoStatPv( System.currentTimeMillis());
		}
		
		// Every state change, idle included, sets the app-wide first-scroll flag to true.
		setFirstScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With setColumnNum(2), a firstVisibleItem of 10 is stored as 20 and fires the 20 event.
		if (mFirstVisibleItem != mColumnNum*firstVisibleItem ||
				mVisibleItemCount != mColumnNum*visibleItemCount) {
			mIsOnScroll = true;
			mFirstVisibleItem = mColumnNum*firstVisibleItem;
			mVisibleItemCount = mColumnNum*visibleItemCount;
			umengStatPv(mFirstVisibleItem);
			
		}
		
	}


	private void setFirstScroll() {
		APP.getInstance().setFirstScroll(true);
	}
	
	public void onPauseHandle() {
		calravoStatPv(System.currentTimeMillis());
	}
	
	
	public void onResumeHandle() {
		// Setting this lets the first touch scroll or pause after a resume report the current
		// position again, even without any movement.
		mIsOnScroll = true;
		//页面重新进入前台后，需要重新记录页面的Item 
		mLastFirstVisibleItem = INVALID_INDEX;
		
	}
	
	/**
	 * Receives the first item and count after column scaling, not the raw adapter values.
	 */
	public abstract String getCalravoStatPvInfo(int firstVisibleItem, int visibleItemCount);

	private void umengStatPv(int firstVisibleItem) {
		if (!TextUtils.isEmpty(umengStatEvent)
				&& (20 == firstVisibleItem || 40 == firstVisibleItem || 60 == firstVisibleItem)
				&& mLastFirstVisibleItem != firstVisibleItem) {
			mLastFirstVisibleItem = firstVisibleItem;
			UmengStat.onEvent(CalravoApplication.getContext(), umengStatEvent + firstVisibleItem);
		}
	}
	
	private void calravoStatPv(long ScrollTimeStamp) {
		DebugLog.d(TAG, "[pvEventHandle] TimeInterval-->"+(ScrollTimeStamp - mIdleTimestamp)+"; mFirstVisibleItem-->"+mFirstVisibleItem+ "; mVisibleItemCount-->"+mVisibleItemCount + "; mIsOnScroll-->"+mIsOnScroll);
		// When nothing is visible, no event is sent.
		if (0 == mVisibleItemCount)
			return;
		// With a timeout of 3000 ms, a 5000 ms rest before the next touch scroll sends the event;
		// a 2000 ms rest sends nothing and leaves mIsOnScroll set.
		if (mIsOnScroll && CalravoStat.getInstance(CalravoApplication.getContext()).getPageViewTimeout() < ScrollTimeStamp
						- mIdleTimestamp) {
			// 同一个位置页面可能会有多个首页，所以只记录第一条
			CalravoStat.getInstance(CalravoApplication.getContext()).onEvent(genPvInfo());
			// Cleared so that more pauses or touches at the same position send nothing until
			// onScroll or onResumeHandle sets it again.
			mIsOnScroll = false;
		}

	}


	private String genPvInfo() {
		String info = getCalravoStatPvInfo(mFirstVisibleItem, mVisibleItemCount);
		// A null from getCalravoStatPvInfo stays null rather than becoming "(null)".
		return info == null ? null : new StringBuilder().append("(").append(info)
				.append(")").toString();
	}


}
