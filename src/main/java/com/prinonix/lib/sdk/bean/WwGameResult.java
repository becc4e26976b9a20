/*
 * Read-only outcome of one's own round; its state 2 is the same code CatchStatus.valueOf maps to
 * Catch.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 一局游戏的结果
 */
public class WwGameResult {
    /**
     * 2 抓中, 其他 未抓中
     */
    private int state;
    /**
     * 用时(秒)
     */
    private int playTimes;
    /**
     * 奖励
     */
    private int award;

    public int getState() {
        return state;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getAward() {
        return award;
    }
}
