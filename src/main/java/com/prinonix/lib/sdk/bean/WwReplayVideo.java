/*
 * Holds only the machine stream of a recorded round, as a string.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 游戏回放视频
 */
public class WwReplayVideo {
    private String machineStream;

    public String getMachineStream() {
        return machineStream;
    }
}
