package com.prinonix.lib.manager;

import com.prinonix.lib.sdk.constants.CamareDirection;

/**
 * The camera the player watches; a switch, and the camera at the start of each round, is told to
 * the room (CameraSwitchMsg on the channel).
 */
public class CameraController {
    private static final CameraController INSTANCE = new CameraController();

    private CamareDirection direction = CamareDirection.Front;

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public CamareDirection getDirection() {
        return direction;
    }

    public void switchDirection(CamareDirection direction) {
        if (this.direction != direction) {
            this.direction = direction;
            GameManagerImpl.get().sendCamera(direction);
        }
    }
}
