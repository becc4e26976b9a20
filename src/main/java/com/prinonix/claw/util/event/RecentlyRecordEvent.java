/*
 * Event carrying a record id in rid.
 */
package com.prinonix.claw.util.event;

public class RecentlyRecordEvent {
    public int rid;

    public RecentlyRecordEvent(int rid) {
        this.rid = rid;
    }
}
