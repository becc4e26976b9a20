package com.calravo.purchase.app.storage.db.autogen;

/**
 * A searched keyword, with when it was last searched (ms).
 */
public class SearchRecord {
    private String keyword;
    private long time;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
