/*
 * Machine states keyed by the room's state code.
 */
package com.prinonix.lib.sdk.constants;

/**
 * 娃娃机状态; 代码与房间状态一致: 1 补货中, 2 空闲, >2 游戏中, <=0 不可用
 */
public enum GameState {
    Error(0), Recycle(-1), OffShelf(-2), Replenishment(1), Idle(2),
    Playing(3), Moving(4), Claw(5), Waiting(6);

    private final int state;

    GameState(int state) {
        this.state = state;
    }

    /**
     * 根据房间状态找到枚举; 未知代码为 Error
     */
    public static GameState valueOf(int state) {
        // Linear scan over all nine values; e.g. 4 finds Moving, while 7 or -5 match nothing and
        // fall to Error, as 0 does.
        for (GameState s : values()) {
            if (s.state == state) {
                return s;
            }
        }
        return Error;
    }
}
