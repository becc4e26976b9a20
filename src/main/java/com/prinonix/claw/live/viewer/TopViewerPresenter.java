/*
 * Listens to the danmaku message stream for room update messages and forwards each reported online
 * count to the attached view, keeping the latest value for getOnline. The callback is registered
 * with the danmaku manager in init and unregistered in detach before the base detach runs. Once
 * detach has run, init must be called again to resume updates. setLiveInfo stores the room and
 * copies its id when the room is non-null.
 */
package com.prinonix.claw.live.viewer;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwRoomUpdateMessage;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.MessageCallback;

public class TopViewerPresenter extends BaseMvpPresenter<TopViewerContact.IView> {
    private int page;//当前页
    private boolean isLoaded;//是否加载过一次
    private int roomId;
    private WwRoom roomInfo;
    private boolean detach = false;
    private int online = 0;


    @Override
    public boolean initData(Intent intent) {
        return true;
    }

    /**
     * Registers the shared callback. It pairs with the unregister in detach, and the view calls it
     * again after each re-attach.
     */
    public void init(){
        WawaClient.getManager(WwDanmakuManager.class).regist(messageCallback,true);
    }

    /**
     * Only room update messages are handled; any other message type reaching this callback is
     * ignored.
     */
    private MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void revMessage(BaseMessage message) {
            if (message instanceof WwRoomUpdateMessage) {
                WwRoomUpdateMessage updateMessage = (WwRoomUpdateMessage) message.getMessage();
                // Skips the update while no view is attached or the payload is null, so the cached
                // count keeps its previous value.
                if (view != null && updateMessage != null) {
                    online = updateMessage.getLiveData().getOnline();
                    view.refreshTotalCount(updateMessage.getLiveData().getOnline());
                }
            }
        }
    };

    /**
     * A null room replaces the stored room but keeps the previously stored id.
     */
    public void setLiveInfo(WwRoom roomInfo) {
        this.roomInfo = roomInfo;
        if (roomInfo != null) {
            this.roomId = roomInfo.getId();
        }
    }

    public int getOnline() {
        return online;
    }

    public boolean getLoadState() {
        return isLoaded;
    }


    @Override
    public void detach() {
        // Unregisters the callback before the base detach, so the danmaku manager stops delivering
        // updates to this presenter.
        WawaClient.getManager(WwDanmakuManager.class).regist(messageCallback,false);
        super.detach();
    }
}
