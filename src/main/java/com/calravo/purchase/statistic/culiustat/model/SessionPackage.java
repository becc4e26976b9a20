/*
 * Pairs one session, a full SessionBean or a bare SessionIdBean behind ISession, with its list of
 * events; both start null until set.
 */
package com.calravo.purchase.statistic.culiustat.model;

import java.util.List;

/**
 * What one upload sends: a session and its events.
 */
public class SessionPackage {
    private ISession session;
    private List<StatisEvent> events;

    public ISession getSession() {
        return session;
    }

    public void setSession(ISession session) {
        this.session = session;
    }

    public List<StatisEvent> getEvents() {
        return events;
    }

    public void setEvents(List<StatisEvent> events) {
        this.events = events;
    }
}
