/*
 * Builds a room from a JSON extra on the launching intent and asks the room manager for fresh room
 * info. Each successful reply is pushed to the attached view. Detaching leaves the game room
 * through the game manager before the base detach runs.
 */
package com.prinonix.claw.live;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.room.WwRoomManager;

public class ClawLivePresenter extends BaseMvpPresenter<ClawLiveContract.ILiveView> implements ClawLiveContract.IPresenter {

    private WwRoom room = null;

    @Override
    public boolean initData(Intent intent) {
        // Returns true only when the "room_info" extra exists and parses to a non-null room; the
        // fetch is started before returning.
        boolean initData = false;
        if (intent.hasExtra("room_info")) {
            String roomInfoJson = intent.getStringExtra("room_info");
            room = JsonUtil.fromJson(roomInfoJson, WwRoom.class);
            if (room != null) {
                fetchRoomInfo(room.getId());
            }
            initData = room != null;
        }
        return initData;
    }

    public WwRoom getRoom() {
        return room;
    }

    /**
     * Falls back to 0 when the room has no wawa; this needs a room set by a successful initData.
     */
    public int getWawaId() {
        return getRoom().getWawa() == null ? 0 : getRoom().getWawa().getId();
    }

    public void fetchRoomInfo(int roomId) {
        WawaClient.getManager(WwRoomManager.class).requestRoomInfo(roomId, new DataCallback<WwRoom>() {
            @Override
            public void onSuccess(WwRoom room) {
                // The reply arrives later, so it is dropped when no view is attached.
                if (view != null) {
                    view.refreshRoomInfo(room);
                }
            }
        });
    }

    void exitRoom() {
        WawaClient.getManager(WwGameManager.class).exitRoom();
    }

    @Override
    public void attach(ClawLiveContract.ILiveView view) {
        super.attach(view);
    }

    @Override
    public void detach() {
        // Exits the game room first, so leaving the screen also leaves the room.
        WawaClient.getManager(WwGameManager.class).exitRoom();
        super.detach();
    }
}
