/*
 * Holds one logged statistics event with its session and time. status is a plain int, and the
 * setters do not check it, so values other than 0 and 1 are accepted here.
 */
package com.calravo.purchase.app.storage.db.autogen;

/**
 * A row of the statistics event log: status 0 unsent, 1 sent.
 */
public class UserBehaviorRecord {
    /**
     * A Long rather than a long, so it stays null until setId is called.
     */
    private Long id;
    private String session_id;
    private String event;
    private long timestamp;
    private int status;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
