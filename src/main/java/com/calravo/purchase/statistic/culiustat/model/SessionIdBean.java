/*
 * The lighter ISession: an id fixed at construction and a uid that stays null until setUid is
 * called.
 */
package com.calravo.purchase.statistic.culiustat.model;

/**
 * A session known only by its id (and user).
 */
public class SessionIdBean implements ISession {
    private String session_id;
    private String uid;

    /**
     * The id is taken as given; a null id stays null.
     */
    public SessionIdBean(String sessionId) {
        this.session_id = sessionId;
    }

    @Override
    public String getSession_id() {
        return session_id;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SessionIdBean [session_id=" + session_id + ", uid=" + uid + "]";
    }
}
