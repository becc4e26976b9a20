/*
 * One catch in a room's record: the catching user, a raw time string and the replay video.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 房间抓中记录
 */
public class WwRoomCatchRecordItem {
    private WwUser user;
    private String dateline;
    private WwReplayVideo video;

    public WwUser getUser() {
        return user;
    }

    public String getDateline() {
        return dateline;
    }

    public WwReplayVideo getVideo() {
        return video;
    }
}
