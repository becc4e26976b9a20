package com.prinonix.lib.sdk.operate;

import com.prinonix.lib.sdk.constants.GameOperate;

/**
 * 娃娃机操作: steering and the claw drop of one's round.
 */
public interface WwOperateManager {

    /** Starts moving until pressEnd. */
    void pressDown(GameOperate operate);

    void pressEnd(GameOperate operate);

    /** One step, or the drop for GameOperate.Claw. */
    void click(GameOperate operate, boolean longClick);
}
