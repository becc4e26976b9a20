package com.prinonix.lib.sdk.game;

/**
 * 倒计时, 单位毫秒
 */
public interface CountDownPlayCallback {
    /**
     * 确认开始游戏的倒计时开始
     */
    void onStartTick(long startSeconds);

    /**
     * 游戏中剩余时间
     */
    void onPlayTick(long ticks);
}
