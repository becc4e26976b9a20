package com.prinonix.lib.manager;

import com.prinonix.lib.sdk.constants.GameOperate;
import com.prinonix.lib.sdk.operate.WwOperateManager;

/**
 * Steering and the drop, sent on the room's channel (GameManagerImpl): action 0 press, 1 release,
 * 2 click.
 */
public class OperateManagerImpl implements WwOperateManager {

    @Override
    public void pressDown(GameOperate operate) {
        GameManagerImpl.get().sendOperate(operate.name(), 0);
    }

    @Override
    public void pressEnd(GameOperate operate) {
        GameManagerImpl.get().sendOperate(operate.name(), 1);
    }

    @Override
    public void click(GameOperate operate, boolean longClick) {
        GameManagerImpl.get().sendOperate(operate.name(), 2);
    }
}
