package com.calravo.purchase.statistic.culiustat.model;

/**
 * The session a package of statistics events belongs to.
 */
public interface ISession {
    String getSession_id();

    void setUid(String uid);
}
