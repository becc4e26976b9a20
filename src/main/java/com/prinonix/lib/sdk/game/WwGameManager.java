package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.user.UserInfoProvider;

/**
 * 抓娃娃游戏管理器: the room one is in, its rounds and their callbacks (delivered on the main thread).
 */
public interface WwGameManager {

    void regist(GameStatusListener listener, boolean regist);

    void regist(GameResultCallback callback, boolean regist);

    void regist(GameQueueChangeListener listener, boolean regist);

    void regist(CountDownPlayCallback callback, boolean regist);

    /** Joins the room's game and chat channel. */
    void enterRoom(WwRoom room);

    void exitRoom();

    /** This user plays the current round. */
    boolean isPlayer();

    /** Somebody plays in the room. */
    boolean isGameOnline();

    /** Starts a round, or reserves one while the machine is taken. */
    void requestStartGame();

    /** Ends one's round after its result. */
    void requestEndGame();

    UserInfoProvider.UserInfo getPlayerUserInfo();
}
