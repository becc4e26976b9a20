package com.prinonix.lib.controller;

import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.manager.GameManagerImpl;

/**
 * Game status for the live video views, which switch streams while this user plays: the same
 * callbacks as WwGameManager's status listeners.
 */
public class CameraController {
    private static final CameraController INSTANCE = new CameraController();

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public void regist(GameStatusListener listener, boolean regist) {
        GameManagerImpl.get().regist(listener, regist);
    }
}
