/*
 * Moves statistics events from a StatisCache into a pluggable ILocalStorager and hands them back
 * in session packages. saveStatisEvent drains the cache and switches the current session id
 * whenever an event carries a SessionBegin marker, so each event is stored under the session it
 * followed. getSessionPackage reads a batch with its session, and when nothing is left it prunes
 * rows older than effectiveTime. Nothing is saved or read until setLocalStorager supplies a
 * storager, and close removes it again.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.purchase.APP;
import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionHelper;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.SessionPackage;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StorageManager {
	private static final int MEGABYTE = 1024 * 1024;

	/**
	 * Retention window in seconds: 60 * 60 * 7 = 25200, i.e. seven hours.
	 */
	private static final int DEFAULT_EFFECTIVE_TIME = 60 * 60 * 7;

	private StatisCache mStatisCache;

	public StorageManager(Context context, StatisCache statisCache) {
		mStatisCache = statisCache;
		// Events read before any SessionBegin event are filed under the app's current session id.
		currentSessionId = new SessionIdBean(APP.getInstance().getSessionId());
	}

	public ILocalStorager<StatisEvent> getLocalStorager() {
		return localStorager;
	}

	public void setLocalStorager(ILocalStorager<StatisEvent> localStorager) {
		this.localStorager = localStorager;
	}

	private ILocalStorager<StatisEvent> localStorager = null;

	private StatisEvent mStatisEvent = null;

	private StatisEvent mLastStatisEvent = null;

	private int effectiveTime = DEFAULT_EFFECTIVE_TIME;

	private SessionIdBean currentSessionId;

	public void saveStatisEvent() {
		int num = 0;
		if (localStorager != null) {
			// Reads until the cache returns null; the session check runs before the insert so a
			// SessionBegin event is itself stored under the id it announces.
			while ((mStatisEvent = mStatisCache.read()) != null) {
				sessionEventCheck(mStatisEvent);
				insertEvent(currentSessionId, mStatisEvent);
				mLastStatisEvent = mStatisEvent;
				++num;
			}
			totalCount += num;
		}
	}

	private void insertEvent(SessionIdBean sessionIdBean, StatisEvent event) {

		// With MEGABYTE or less of free internal memory the event is dropped, although it has
		// already been taken from the cache; insert failures are only logged so draining
		// continues.
		if (MEGABYTE < FileUtils.getAvailableInternalMemorySize()) {
			try {
				localStorager.insert(sessionIdBean, event);
			} catch (Exception e) {
				DebugLog.e(e.getMessage());
			}
		}
	}

	long totalCount = 0;

	public SessionPackage getSessionPackage(int handleSESSION_LIMIT) {
		if (localStorager == null)
			return null;
		List<StatisEvent> events = null;
		SessionPackage pack = new SessionPackage();
		ISession session = null;
		try {
			events = localStorager.query(handleSESSION_LIMIT);
			session = localStorager.getSession();
			// A null session or event list ends the read cycle: old rows are pruned and null is
			// returned, while an exception returns null without pruning.
			if (session == null || events == null) {
				DebugLog.d("[done]All Session Package Read Finish.");
				clearStorageEvents();
				return null;
			} else if (session.getSession_id() == null) {
				DebugLog.e("[error] Null Session occur!");
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
			return null;
		}
		pack.setSession(session);
		pack.setEvents(events);
		DebugLog.i("Get Session --> " + session.toString());

		return pack;
	}

	public void done() {
		if (localStorager != null) {
			localStorager.done();
		}
	}

	public int getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(int second) {
		effectiveTime = second;
	}

	/**
	 * @fun:获取待读取的Session数量（已有Event）
	 * @return
	 */
	public int getRemainNum() {
		return 0;
	}

	/**
	 * @function: get last event
	 * @return: StatisEvent
	 */
	public StatisEvent getLastEvent() {
		if (mLastStatisEvent == null)
			mLastStatisEvent = new StatisEvent("Init event");
		return mLastStatisEvent;
	}

	public void close() {
		if (localStorager != null) {
			localStorager.close();
		}
		// Afterwards saving and done do nothing and getSessionPackage returns null until a new
		// storager is set.
		localStorager = null;
	}

	private boolean sessionEventCheck(StatisEvent event) {
		boolean isSessionEvent = false;
		if (SessionHelper.isSessionEvent(event.getUri())) {
			// Limit 3 leaves the id in part 1, e.g. "SessionBegin,abc,rest" gives "abc".
			String[] strarray = event.getUri().split(",", 3);
			if (strarray != null) {
				currentSessionId = new SessionIdBean(strarray[1]);
				isSessionEvent = true;
				DebugLog.i(" New SessionBegin Event, SessionId-->"
						+ currentSessionId.getSession_id());
			}
		}
		return isSessionEvent;
	}

	// 删除effectiveTime秒之前的统计数据
	private void clearStorageEvents() {

		// compute the discard segment of data
		long discardTimeSegment = (APP.getInstance().getTime() - effectiveTime);
		// effectiveTime is subtracted directly and printTime multiplies the result by 1000 for
		// Date, so APP time is treated as seconds: at 100000 with 25200 the cutoff is 74800.
		localStorager.clear(discardTimeSegment);

		// debug test
		printTime(discardTimeSegment * 1000);

	}

	private void printTime(long discardTimeSegment) {
		Date date = new Date(discardTimeSegment);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		DebugLog.d("clearStorageEvents Time--> " + format.format(date));
	}
}
