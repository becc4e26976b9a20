/*
 * Holds one push message's fields as plain get/set pairs, with no checks and no defaults beyond
 * Java's. Unset strings stay null and unset numbers stay 0.
 */
package com.calravo.purchase.push;

/**
 * A push payload (also kept as the description of a downloaded ad): what it shows, which template
 * it opens, its validity window in ms, and where back leads afterwards.
 */
public class PushInfo {
    private String title;
    private String text;
    private String ticker;
    private String template;
    private String query;
    private String backTemplate;
    private String backQuery;
    /**
     * These are primitives, so a value that was never set reads as 0. A reader cannot tell a
     * missing start or end time from one sent as 0; the same holds for silent and adType.
     */
    private long startTime;
    private long endTime;
    private int silent;
    private int adType;
    private String adImgUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTicker() { return ticker; }
    public void setTicker(String ticker) { this.ticker = ticker; }
    public String getTemplate() { return template; }
    public void setTemplate(String template) { this.template = template; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getBackTemplate() { return backTemplate; }
    public void setBackTemplate(String backTemplate) { this.backTemplate = backTemplate; }
    public String getBackQuery() { return backQuery; }
    public void setBackQuery(String backQuery) { this.backQuery = backQuery; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getSilent() { return silent; }
    public void setSilent(int silent) { this.silent = silent; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getAdImgUrl() { return adImgUrl; }
    public void setAdImgUrl(String adImgUrl) { this.adImgUrl = adImgUrl; }
}
