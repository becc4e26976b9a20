/*
 * Defines the user-side SDK operations: login and logout, the player's own and other players'
 * profiles, coin balance and records, the prize list, wardrobe, game history, shipping addresses,
 * delivery orders and tracking, cheat complaints, mall exchange and user reports. Apart from
 * getMyUserInfo, hasLogin and logout, every method is void and takes a DataCallback, so results
 * arrive through the callback rather than as a return value. The callback's type argument gives
 * the result shape, with WwEmptyResponse for calls whose result declares no data.
 */
package com.prinonix.lib.sdk.user;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.bean.WwCoinRecord;
import com.prinonix.lib.sdk.bean.WwComplainReason;
import com.prinonix.lib.sdk.bean.WwComplainResult;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwExpress;
import com.prinonix.lib.sdk.bean.WwGameHistory;
import com.prinonix.lib.sdk.bean.WwMallWawaItem;
import com.prinonix.lib.sdk.bean.WwRich;
import com.prinonix.lib.sdk.bean.display.WwWardrobe;
import com.prinonix.lib.sdk.bean.display.WwWardrobeItem;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;

import java.util.List;
import java.util.Map;

/**
 * Fields declared here, such as the wawa list types, are implicitly public static final constants
 * shared by every implementation.
 */
public interface WwUserManager {

    /**
     * 登录后获取玩家信息
     */
    public UserInfoProvider.UserInfo getMyUserInfo();

    /**
     * Returns the login state directly rather than through a callback.
     */
    public boolean hasLogin();

    /**
     * Delivers a WwRich, not the RichInfo contract declared in UserInfoProvider.
     */
    public void requestMyRichInfo(DataCallback<WwRich> dataCallback);

    /**
     * The callback receives the same UserInfo type that getMyUserInfo returns directly.
     */
    public void requestMyUserInfo(DataCallback<UserInfoProvider.UserInfo> dataCallback);

    /**
     * The values 1, 2, 4 and 8 are distinct powers of two; ALL is its own value 8, not the
     * combination 1|2|4, which would be 7.
     */
    public int WAWA_LIST_TYPE_ALL = 8;//全部
    public int WAWA_LIST_TYPE_DEPOSIT = 1;//保管箱
    public int WAWA_LIST_TYPE_EXPRESS = 2;//待发货
    public int WAWA_LIST_TYPE_EXCHANGE = 4;//资源转化

    /**
     * type is a plain int, so the compiler does not restrict it to the WAWA_LIST_TYPE_* constants
     * above.
     */
    public void requestMyWawaList(int type, DataCallback<WwUserWawaModel> dataCallback);

    /**
     * 获取用户信息:非当前登录用户的信息
     *
     * @param uid
     * @param callback
     */
    public void requestCommonUserInfo(int uid, DataCallback<UserInfoProvider.UserInfo> callback);

    // 公仔的衣橱：
    public void requestUserWardrobe(int p, int limit, DataCallback<WwWardrobe<WwWardrobeItem>> callback);

    /**
     * Takes only a limit, unlike requestUserWardrobe, requestCoinRecord and requestMallList, which
     * also take a p argument.
     */
    public void requestGameHistory(int limit, DataCallback<List<WwGameHistory>> callback);

    /**
     * 获取快递信息
     *
     * @param expressNo
     * @param callback
     */
    public void requestExpressInfo(String expressNo, DataCallback<WwExpress> callback);

    /**
     * 申请单个或多个娃娃发货
     *
     * @param wawaIds
     * @param orderIds
     * @param callback
     */
    public void requestExchangeWawa(List<String> wawaIds,
                                    List<String> orderIds,
                                    DataCallback<WwEmptyResponse> callback);

    /**
     * 设置默认地址
     *
     * @param addrId
     * @param callback
     */
    public void requestSetDefaultAddress(int addrId, DataCallback<WwEmptyResponse> callback);

    /**
     * 获取默认地址
     *
     * @param callback
     */
    public void requestDefaultAddress(DataCallback<WwAddress> callback);

    /**
     * 获取地址列表
     *
     * @param callback
     */
    public void requestMyAddressList(DataCallback<List<WwAddress>> callback);

    /**
     * 添加地址
     *
     * @param address
     * @param callback
     */
    public void requestAddAddress(WwAddress address, DataCallback<WwAddress> callback);

    /**
     * 更新地址
     *
     * @param address
     * @param callback
     */
    public void requestUpdateAddress(WwAddress address, DataCallback<WwAddress> callback);

    /**
     * 删除地址
     *
     * @param addrId
     * @param callback
     */
    public void requestDeleteAddress(int addrId, DataCallback<WwEmptyResponse> callback);

    /**
     * 创建配货单
     *
     * @param callback
     */
    public void requestCreateOrder(List<Integer> prizeIdList, WwAddress address,
                                   String remark, String sale,
                                   DataCallback<Map<String, String>> callback);

    /**
     * 确认包裹包裹接收
     *
     * @param orderId
     * @param callback
     */
    public void requestConfirmReceived(String orderId, DataCallback<WwEmptyResponse> callback);

    /**
     * 获取积分记录
     *
     * @param p
     * @param l
     * @param callback
     */
    public void requestCoinRecord(int p, int l, DataCallback<List<WwCoinRecord>> callback);

    /**
     * 下行作弊投诉理由列表
     *
     * @param callback
     */
    public void requestComplainReasonList(DataCallback<List<WwComplainReason>> callback);

    /**
     * 举报作弊投诉
     */
    public void requestComplainGame(String vgamePlayId, int reasonId, String message,
                                    DataCallback<WwEmptyResponse> callback);

    /**
     * 查询举报结果
     *
     * @param complainId
     * @param callback
     */
    public void requestComplainResult(String complainId, DataCallback<WwComplainResult> callback);

    /**
     * Login to the service.
     *
     * @param callback
     */
    public void login(DataCallback<UserInfoProvider.UserInfo> callback);

    /**
     * 商店兑换
     */
    public void requestMallList(int p, DataCallback<List<WwMallWawaItem>> callback);

    /**
     * No response data is declared, so refreshed balances or lists need separate requests such as
     * requestMyRichInfo.
     */
    public void requestMallExchange(int itemId, DataCallback<WwEmptyResponse> callback);

    /**
     * 举报用户
     */
    public void requestReportUser(int wUid, int reportType, DataCallback<WwEmptyResponse> callback);

    /**
     * Unlike login, takes no callback, so callers get no signal of when it finishes or whether it
     * failed.
     */
    public void logout();
}
