/*
 * One entry of the game/history list: order id, doll, a raw time string, a coin amount and a
 * status code; pass status to CatchStatus.valueOf, where anything but 2 yields NotCatch.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 游戏记录; status 见 {@link com.prinonix.lib.sdk.constants.CatchStatus}
 */
public class WwGameHistory {
    private String orderId;
    private WwWawa wawa;
    private String dateline;
    private int coin;
    private int status;
    private WwReplayVideo video;

    public String getOrderId() {
        return orderId;
    }

    public WwWawa getWawa() {
        return wawa;
    }

    public String getDateline() {
        return dateline;
    }

    public int getCoin() {
        return coin;
    }

    public int getStatus() {
        return status;
    }

    public WwReplayVideo getVideo() {
        return video;
    }
}
