/*
 * Wraps the room endpoints of ApiClient.post: each request method pairs an API path with its field
 * map and answer type. Viewer paging keeps its own state here: the last room asked for and its
 * page, which advances on each request. GameManagerImpl calls refreshViewers on room joins and
 * updates, and the optional timer calls it on a main-thread handler using GameManagerImpl's
 * current room id.
 */
package com.prinonix.lib.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwQueueInfo;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwRoomCatchRecordItem;
import com.prinonix.lib.sdk.bean.WwRoomCategory;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.WwWawaDetail;
import com.prinonix.lib.sdk.game.ViewerChangerListener;
import com.prinonix.lib.sdk.room.WwRoomManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.prinonix.lib.manager.ApiClient.params;
import static com.prinonix.lib.manager.ApiClient.post;

/**
 * Rooms over the SDK's HTTP API. Viewers come in pages of 20 to the registered listeners: page 1
 * whenever the entered room's audience changes (or on the viewer timer), the next page on
 * requestViewer.
 */
public class RoomManagerImpl implements WwRoomManager {
    /**
     * Built once so Gson keeps the element types of these generic answers.
     */
    private static final Type ROOMS = new TypeToken<List<WwRoom>>() {}.getType();
    private static final Type VIEWERS = new TypeToken<WwListData<WwUser>>() {}.getType();

    private final List<ViewerChangerListener> viewerListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable viewerTimer;
    /**
     * The page counter moves when a request is made, not when it succeeds; onError rolls it back.
     */
    private int viewerRoomId;
    private int viewerPage;

    @Override
    public void requestViewer(int roomId) {
        // A repeat request for the same room fetches the next page, and another room starts at
        // page 1. For example, requestViewer(7) twice gives pages 1 and 2, then requestViewer(8)
        // gives page 1.
        int page = roomId == viewerRoomId ? viewerPage + 1 : 1;
        viewerRoomId = roomId;
        viewerPage = page;
        post("room/viewers", params("roomId", roomId, "page", page), VIEWERS, new DataCallback<WwListData<WwUser>>() {
            @Override
            public void onSuccess(WwListData<WwUser> data) {
                for (ViewerChangerListener l : viewerListeners) {
                    // Every listener gets every page along with its number, whoever asked for it.
                    l.onViewerChange(data, page);
                }
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                // Rolls back only if no later request has happened. For example, if page 3 fails
                // while still the latest, viewerPage returns to 2, so the next call retries page
                // 3.
                if (viewerRoomId == roomId && viewerPage == page) {
                    viewerPage = page - 1;
                }
                for (ViewerChangerListener l : viewerListeners) {
                    l.onError(code, error);
                }
            }
        });
    }

    /** Page 1 of the room's viewers again. */
    void refreshViewers(int roomId) {
        // Zeroing the room forces page 1 even for the same room, since room id 0 is used for none.
        viewerRoomId = 0;
        requestViewer(roomId);
    }

    @Override
    public void startRequestViewerTimer(final int interval) {
        // Only one timer runs, so starting again replaces the previous one.
        cancelRequestViewerTimer();
        viewerTimer = new Runnable() {
            @Override
            public void run() {
                int roomId = GameManagerImpl.get().getRoomId();
                if (roomId != 0) {
                    refreshViewers(roomId);
                }
                // The interval is in seconds (5 gives 5000 ms). The first run is immediate, and
                // the timer keeps rescheduling even while no room is entered.
                handler.postDelayed(this, interval * 1000L);
            }
        };
        handler.post(viewerTimer);
    }

    @Override
    public void cancelRequestViewerTimer() {
        if (viewerTimer != null) {
            handler.removeCallbacks(viewerTimer);
            // Cleared so that a second cancel does nothing.
            viewerTimer = null;
        }
    }

    @Override
    public void requestWawaDetail(int wid, DataCallback<WwWawaDetail> callback) {
        post("wawa/detail", params("wid", wid), WwWawaDetail.class, callback);
    }

    @Override
    public void requestServerTime(DataCallback<String> callback) {
        post("room/server_time", params(), String.class, callback);
    }

    @Override
    public void requestGameQueueStatus(int roomId, DataCallback<WwQueueInfo> callback) {
        post("room/queue", params("roomId", roomId), WwQueueInfo.class, callback);
    }

    @Override
    public void requestRoomList(int categoryId, int page, DataCallback<List<WwRoom>> callback) {
        // Uses a page size of 20.
        requestRoomList(categoryId, page, 20, callback);
    }

    @Override
    public void requestRoomList(int categoryId, int page, int pageSize, DataCallback<List<WwRoom>> callback) {
        post("room/list", params("categoryId", categoryId, "page", page, "pageSize", pageSize), ROOMS, callback);
    }

    @Override
    public void requestRoomListByIds(List<String> roomIds, DataCallback<List<WwRoom>> callback) {
        // The ids are joined with commas, e.g. ["3","9"] gives "3,9", on the same path as the
        // paged list.
        post("room/list", params("ids", TextUtils.join(",", roomIds)), ROOMS, callback);
    }

    @Override
    public void requestRoomInfo(int roomId, DataCallback<WwRoom> callback) {
        post("room/info", params("roomId", roomId), WwRoom.class, callback);
    }

    @Override
    public void requestRoomCategoryList(DataCallback<List<WwRoomCategory>> callback) {
        post("room/categories", params(), new TypeToken<List<WwRoomCategory>>() {}.getType(), callback);
    }

    @Override
    public void requestCatchHistory(int roomId, int count, DataCallback<List<WwRoomCatchRecordItem>> callback) {
        post("room/catch_history", params("roomId", roomId, "count", count),
                new TypeToken<List<WwRoomCatchRecordItem>>() {}.getType(), callback);
    }

    @Override
    public void requestReplayVideoMessage(int roomId, long orderId, int crossLimit, DataCallback<String> callback) {
        post("room/replay", params("roomId", roomId, "orderId", orderId, "crossLimit", crossLimit), String.class, callback);
    }

    @Override
    public void regist(ViewerChangerListener changerListener, boolean needOderPush) {
        // needOderPush acts as the register flag: true adds the listener and false removes it.
        GameManagerImpl.regist(viewerListeners, changerListener, needOderPush);
    }

    @Override
    public void quickStart(DataCallback<WwRoom> callback) {
        post("room/quick_start", params(), WwRoom.class, callback);
    }
}
