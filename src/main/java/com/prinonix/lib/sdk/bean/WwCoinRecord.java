/*
 * Read-only holder for one coin record with action, channel, dateline text and value; it has only
 * getters and no constructor.
 */
package com.prinonix.lib.sdk.bean;

public class WwCoinRecord {

    private int action;

    private String channel;
    private String dateline;
    private int val;

    public int getAction() {return action;}

    public String getChannel() {return channel;}

    public String getDateline() {return dateline;}

    public int getVal() {return val;}

}
