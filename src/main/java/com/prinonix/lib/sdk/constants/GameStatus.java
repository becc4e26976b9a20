package com.prinonix.lib.sdk.constants;

/**
 * 当前用户的游戏状态
 */
public enum GameStatus {
    /**
     * 未游戏
     */
    Idle,
    /**
     * 已申请开始, 等待机器
     */
    Waiting,
    /**
     * 等待确认开始
     */
    Confirm,
    /**
     * 游戏中
     */
    Playing,
    /**
     * 一局结束
     */
    Over
}
