/*
 * Claw machine room: id, doll, a state code GameState.valueOf can read, and master and slave
 * stream addresses, each in a plain and a V2 form.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 娃娃机房间
 */
public class WwRoom {
    private int id;
    private WwWawa wawa;
    /**
     * 1 补货中, 2 空闲, >2 游戏中, <=0 故障
     */
    private int state;
    private String streamMaster;
    private String streamSlave;
    private String streamMasterV2;
    private String streamSlaveV2;

    /**
     * Null room or null doll gives false; state is not checked, e.g. a room with a doll at state 0
     * still gives true.
     */
    public static boolean available(WwRoom room) {
        return room != null && room.getWawa() != null;
    }

    public int getId() {
        return id;
    }

    public WwWawa getWawa() {
        return wawa;
    }

    public int getState() {
        return state;
    }

    public String getStreamMaster() {
        return streamMaster;
    }

    public String getStreamSlave() {
        return streamSlave;
    }

    public String getStreamMasterV2() {
        return streamMasterV2;
    }

    public String getStreamSlaveV2() {
        return streamSlaveV2;
    }
}
