package com.prinonix.lib.sdk.bean;

import java.util.List;

/**
 * 游戏预约队列
 */
public class WwQueueInfo {
    /**
     * 是否需要排队
     */
    private boolean status;
    /**
     * 排队用户的uid: the player (or the one whose turn it is) first, then those waiting
     */
    private List<Integer> list;
    /**
     * 轮到可以开始游戏的用户uid, 0 无
     */
    private int canPlayUser;
    /**
     * 开始游戏剩余秒数
     */
    private int countdown;

    public boolean isStatus() {
        return status;
    }

    public List<Integer> getList() {
        return list;
    }

    public int getCanPlayUser() {
        return canPlayUser;
    }

    public int getCountdown() {
        return countdown;
    }
}
