/*
 * Thread-safe in-memory FIFO of events waiting to be saved. log appends to the tail, read removes
 * the oldest event or returns null when empty, and getEventNum reports the current size, which
 * CalravoStat uses to start a save every 10 events.
 */
package com.calravo.purchase.statistic.culiustat;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StatisCache {

    private Queue<StatisEvent> mQueue;

    public StatisCache() {
        mQueue = new ConcurrentLinkedQueue<StatisEvent>();
    }

    public boolean log(StatisEvent event) {
        DebugLog.v(CalravoStat.class.getSimpleName(),
                "enQueue: Uri-->" + event.getUri() + "; Queue.size-->"
                        + mQueue.size());
        return mQueue.offer(event);
    }

    public StatisEvent read() {
        return mQueue.poll();
    }

    public int getEventNum() {
        // ConcurrentLinkedQueue.size walks the whole queue and may be inexact while other threads
        // add or remove events.
        return mQueue.size();
    }

}
