package com.prinonix.lib.sdk.room;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwQueueInfo;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwRoomCatchRecordItem;
import com.prinonix.lib.sdk.bean.WwRoomCategory;
import com.prinonix.lib.sdk.bean.WwWawaDetail;
import com.prinonix.lib.sdk.game.ViewerChangerListener;

import java.util.List;

/**
 * 抓娃娃房间管理器
 */
public interface WwRoomManager {
    /**NO_PMD
     * 查看
     */
    void requestViewer(int roomId);

    /**NO_PMD
     * 开始执行观察者计时器
     * @param interval 定时器的间隔(秒)
     */
    void startRequestViewerTimer(int interval);

    /**NO_PMD
     * 停止执行观察者计时器
     */
    void cancelRequestViewerTimer();

    /**NO_PMD
     * 娃娃详情
     * @param wid    娃娃id
     * @param callback DataCallback<WwWawaDetail>
     */
    void requestWawaDetail(final int wid, final DataCallback<WwWawaDetail> callback);

    /**NO_PMD
     * 房间相关
     * 服务器时间戳
     */
    void requestServerTime(DataCallback<String> callback);

    /**NO_PMD
     * 游戏点播队列信息
     * @param roomId 房间id
     * @param callback DataCallback<WwQueueInfo>
     */
    void requestGameQueueStatus(int roomId, final DataCallback<WwQueueInfo> callback);

    /**NO_PMD
     * 获取游戏房间，包括分页
     * @param categoryId 分类id
     * @param page 分页
     * @param callback DataCallback<List<WwRoom>>
     */
    @Deprecated
    void requestRoomList(int categoryId, int page, final DataCallback<List<WwRoom>> callback);

    /**NO_PMD
     * 获取游戏房间，包括分页，每页条数
     * @param categoryId 分类id
     * @param page 分页
     * @param pageSize 每页条数
     * @param callback DataCallback<List<WwRoom>>
     */
    void requestRoomList(int categoryId, int page, int pageSize, final DataCallback<List<WwRoom>> callback);

    /**
     * Takes room ids as strings, unlike the int ids of the other room calls. The rooms arrive
     * through the callback as a list.
     */
    void requestRoomListByIds(List<String> roomIds, final DataCallback<List<WwRoom>> callback);

    /**NO_PMD
     * 获取游戏房间详情
     * @param roomId 房间id
     * @param callback DataCallback<WwRoom>
     */
    void requestRoomInfo(int roomId,final DataCallback<WwRoom> callback);

    /**NO_PMD
     * 获取游戏房间类型列表
     * @param callback DataCallback<List<WwRoomCategory>>
     */
    void requestRoomCategoryList(final DataCallback<List<WwRoomCategory>> callback);

    /**NO_PMD
     * 抓取历史
     * @param roomId 房间id
     * @param count 查询条数
     * @param callback DataCallback<List<WwRoomCatchRecordItem>>
     */
    void requestCatchHistory(int roomId, int count,final DataCallback<List<WwRoomCatchRecordItem>> callback);

    /**NO_PMD
     * 获取回放视屏信息
     * @param roomId 房间id
     * @param orderId 订单id
     * @param crossLimit 超量配置
     * @param callback DataCallback<String>
     */
    void requestReplayVideoMessage(int roomId, long orderId, int crossLimit, final DataCallback<String> callback);

    /**NO_PMD
     * 注册
     * @param needOderPush 是否需要推送订单信息
     */
    void regist(ViewerChangerListener changerListener, boolean needOderPush);

    /**NO_PMD
     * 快速开始
     * @param callback DataCallback<WwRoom>
     */
    void quickStart(final DataCallback<WwRoom> callback);

}
