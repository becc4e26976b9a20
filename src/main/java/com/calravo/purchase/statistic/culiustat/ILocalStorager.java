package com.calravo.purchase.statistic.culiustat;

import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.util.List;

/**
 * Local event store. getSession returns the session that matches the events of the last query().
 * done() marks those events as sent, and does nothing where an implementation keeps no sent state.
 */
public interface ILocalStorager<T> {

    /**
     * 将新的点击事件添加进本地文件或数据库中
     * 
     * @param session
     * @param event
     * @return boolean true-操作成功,false-操作失败
     */
    public boolean insert(SessionIdBean session, StatisEvent event);

    /**
     * 获取最老的事件
     * 
     * @param limit
     * @return List<T> 最老用户行为事件List
     */
    public List<T> query(int limit);

    /**
     * 获取本地缓存最老的Session
     * 
     * @return ISession
     */
    public ISession getSession();

    /**
     * Process done
     */
    public void done();

    /**
     * Clear the useless data
     * 
     * @param effectiveTime
     *            用户行为的有效时间（秒）
     */
    public void clear(long effectiveTime);

    /**
     * Close all file handler or connection, and save them.
     * 
     * @return true if close successfully or return false.
     */
    public boolean close();

}
