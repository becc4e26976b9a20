/*
 * Registered via WwGameManager.regist; errors come to onErr with a code and message rather than as
 * status changes.
 */
package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;

/**
 * 游戏状态(当前用户)与机器状态的变化
 */
public interface GameStatusListener {
    void onStatusChange(GameStatus status);

    void onStageChange(GameState state);

    void onErr(int code, String msg);
}
