/*
 * Database-backed local store for statistic events. Each event is inserted as a row with its
 * session id, URI, numeric timestamp and status 0 (unsent). query finds the oldest session that
 * still has unsent rows, loads up to the requested number of them, keeps those rows in
 * mCurrentList, builds the matching session in mSession, and returns them as StatisEvents with
 * sequence numbers. done() then sets status 1 on exactly those rows, so the calls must run in the
 * order query, getSession, done.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.UserBehaviorRecord;
import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionBean;
import com.calravo.purchase.statistic.culiustat.model.SessionHelper;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.util.ArrayList;
import java.util.List;

public class DataBaseStorager<T> implements ILocalStorager<T> {

    /**
     * 0 means unsent; done() writes 1, and handleSessionData counts rows with 1 - status to find
     * how many were already sent.
     */
    private static final int DEFAULT_STATUS = 0;

    Context mContext;

    ISession mSession;

    /**
     * Rows returned by the latest query; done() updates only these, so a new query replaces the
     * batch that done() will mark.
     */
    List<UserBehaviorRecord> mCurrentList;

    public DataBaseStorager(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean insert(SessionIdBean sessionIdBean, StatisEvent statisEvent) {
        UserBehaviorRecord entity = new UserBehaviorRecord();
        entity.setSession_id(sessionIdBean.getSession_id());
        entity.setEvent(statisEvent.getUri());
        // The event time must be a numeric string, or parseLong throws before any row is inserted.
        entity.setTimestamp(Long.parseLong(statisEvent.getTime()));
        entity.setStatus(DEFAULT_STATUS);
        DBUtils.getInstance(mContext).insertUserBehaviorRecord(entity);
        // Returns true once the insert call has completed.
        return true;
    }

    @Override
    public List<T> query(int eventNum) {
        String sessionId = DBUtils.getInstance(mContext).getOldestSessionId(
                DEFAULT_STATUS);
        List<T> statisEventList = null;
        // With no unsent rows in any session, the query returns null rather than an empty list.
        if (sessionId == null) {
            return statisEventList;
        } else {
            statisEventList = handleSessionData(sessionId, DEFAULT_STATUS,
                    eventNum);
        }
        return statisEventList;
    }

    @Override
    public ISession getSession() {
        return mSession;
    }

    @Override
    public void done() {
        // If done() runs before any query has loaded rows, it does nothing.
        if (mCurrentList != null) {
            for (UserBehaviorRecord userBehavior : mCurrentList) {
                // 标记为已发送
                userBehavior.setStatus(1);
            }
            DBUtils.getInstance(mContext).updateUserBehaviorRecords(
                    mCurrentList);
        }
    }

    @Override
    public void clear(long effectiveTime) {
        // Deletion by age is done inside DBUtils using the given lifetime in seconds.
        DBUtils.getInstance(mContext).deleteUserBehaviorRecords(effectiveTime);
    }

    @Override
    public boolean close() {
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<T> handleSessionData(String sessionId, int status, int num) {
        List<T> statisEventList = new ArrayList<T>();
        if (sessionId == null) {
            statisEventList = null;
        } else {
            // sum is the number of rows already sent in this session, and it becomes the base for
            // sequence numbers.
            long sum = DBUtils.getInstance(mContext).userBehaviorRecordCount(
                    sessionId, 1 - status);
            mCurrentList = DBUtils.getInstance(mContext)
                    .getUserBehaviorRecords(sessionId, status, num);
            if (mCurrentList != null && !mCurrentList.isEmpty()) {
                long beginSeq = sum;
                int start = 0;
                // With sum 0, the first unsent row is the session's own event and is decoded into
                // the session. Otherwise the session is rebuilt from the id and the uid of the
                // session's first stored row.
                creatSession(sum, mCurrentList.get(0));
                // MARK Session的创建
                if (mSession == null) {
                    // New Session instance
                    mSession = SessionHelper.decodeSessionEvent(mContext,
                            SessionHelper.genSession(mContext,
                                    APP.getInstance().getSessionId()).encodeSessionEvent());
                    DebugLog.w("[warning] Null Session occur!");
                } else {
                    // For a fresh session, row 0 is the session event and is skipped, so the first
                    // real event gets seq 0.
                    if (0 == sum) {
                        // 第一条是Session事件，跳过
                        start = 1;
                    } else {
                        // The sent count includes the session row. For example, if the session row
                        // and events 0 to 3 were sent, sum is 5, and the next event continues at
                        // seq 4.
                        beginSeq = sum - 1;
                    }
                }
                DebugLog.d("Query SessionId-->" + sessionId + " @ status-->"
                        + status + "; Begin seq-->" + beginSeq
                        + "; Events Num-->" + mCurrentList.size());
                // Add event(s)
                for (; start < mCurrentList.size(); start++) {
                    UserBehaviorRecord item = mCurrentList.get(start);
                    // The database timestamp is converted back to the string form StatisEvent
                    // uses.
                    statisEventList.add((T) new StatisEvent(beginSeq++, item
                            .getTimestamp() + "", item.getEvent()));
                }
            } else {
                statisEventList = null;
            }
        }
        return statisEventList;
    }

    private ISession creatSession(long beginSeq, UserBehaviorRecord item) {
        String uid;
        // Decoding may yield null, which handleSessionData treats as a failed session and replaces
        // with the fallback.
        if (0 == beginSeq) {
            mSession = SessionHelper.decodeSessionEvent(mContext,
                    item.getEvent());
        } else {
            mSession = new SessionIdBean(item.getSession_id());
            uid = getUid(item.getSession_id());
            if (uid == null) {
                // Without a uid from the first row, the session is discarded so the fallback path
                // is used.
                mSession = null;
            } else {
                mSession.setUid(uid);
            }
        }
        return mSession;
    }

    private String getUid(String sessionId) {
        String uid = null;
        // The session's first stored row is expected to be its session event, which carries the
        // uid.
        UserBehaviorRecord sessionEvent = DBUtils.getInstance(mContext)
                .getFirstUserBehaviorRecord(sessionId);
        if (sessionEvent != null) {
            SessionBean session = SessionHelper.decodeSessionEvent(mContext,
                    sessionEvent.getEvent());
            if (session != null) {
                DebugLog.i("sessionId-->" + sessionId + "; Uid-->"
                        + session.getUid());
                uid = session.getUid();
            }
        }
        return uid;
    }

}
