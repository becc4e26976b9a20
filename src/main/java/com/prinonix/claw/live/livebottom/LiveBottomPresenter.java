/*
 * Runs the bottom panel of a room. Setting a room at once requests that room's game queue status.
 * Each successful result goes to the view until discarding is switched on. Starting a game needs a
 * room and a logged-in user.
 */
package com.prinonix.claw.live.livebottom;

import android.content.Intent;

import com.prinonix.claw.UserCache;
import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwQueueInfo;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.room.WwRoomManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveBottomPresenter extends BaseMvpPresenter<IContact.IView> {
    private WwRoom room;

    // Once set, queue status results are no longer delivered to the view
    private AtomicBoolean mDiscard = new AtomicBoolean(false);

    @Override
    public boolean initData(Intent intent) {
        // Always succeeds; the room arrives later through setRoomInfo.
        return true;
    }

    /**
     * The queue request reads the room's id, so ww must be non-null.
     */
    public void setRoomInfo(WwRoom ww) {
        this.room = ww;
        requestQueueStatus();
    }

    private void requestQueueStatus() {
        WawaClient.getManager(WwRoomManager.class).requestGameQueueStatus(room.getId(), new DataCallback<WwQueueInfo>() {
            @Override
            public void onSuccess(WwQueueInfo result) {
                // Either a missing view or a set discard flag drops the result.
                if (view != null && !mDiscard.get()) {
                    view.gameQueueStatus(result);
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
            }
        });
    }

    public void setDiscardStatus() {
        // Nothing in this class clears the flag again, so every later queue result is dropped.
        mDiscard.set(true);
    }

    public WwRoom getRoomInfo() {
        return room;
    }

    private boolean checkRoom() {
        return room != null && room.getClass() != null && UserCache.hasLogin();
    }

    public void startGame() {
        if (checkRoom()) {
            // Skipped silently when checkRoom fails; no error reaches the view.
            WawaClient.getManager(WwGameManager.class).requestStartGame();
        }
    }

    @Override
    public void detach() {
        super.detach();
    }
}
