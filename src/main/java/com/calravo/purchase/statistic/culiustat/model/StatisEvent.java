package com.calravo.purchase.statistic.culiustat.model;

/**
 * One logged event: its uri, its time (seconds, as text) and its sequence number in its session.
 */
public class StatisEvent {
    private long seq;
    private String time;
    private String uri;

    /** An event happening now. */
    public StatisEvent(String uri) {
        this(0, String.valueOf(System.currentTimeMillis() / 1000), uri);
    }

    public StatisEvent(long seq, String time, String uri) {
        this.seq = seq;
        this.time = time;
        this.uri = uri;
    }

    public long getSeq() {
        return seq;
    }

    public String getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }
}
