/*
 * Maps each request method onto one post call of the API client: an endpoint path, a string
 * parameter map built by params or address, the type the reply's data is parsed into, and the
 * caller's callback. Replies with a plain shape pass a Class, while generic lists, maps and
 * wardrobes pass a Gson TypeToken type, since a Class literal cannot carry type arguments.
 * getMyUserInfo and hasLogin make no request and only read the UserProviderRegistry singleton.
 * login fills that shared state with the user, session id and secret from the user/login reply,
 * and logout leaves the room and then clears it.
 */
package com.prinonix.lib.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prinonix.lib.AppInfo;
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
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.display.WwWardrobe;
import com.prinonix.lib.sdk.bean.display.WwWardrobeItem;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.List;
import java.util.Map;

import static com.prinonix.lib.manager.ApiClient.params;
import static com.prinonix.lib.manager.ApiClient.post;

/**
 * The user's account, coins, dolls, addresses, ship orders, games and complaints over the SDK's
 * HTTP API. Login trades the access token for the user and the channel session.
 */
public class UserManagerImpl implements WwUserManager {

    @Override
    public UserInfoProvider.UserInfo getMyUserInfo() {
        // Returns null whenever the registry holds no user, as before any login or after logout.
        return UserProviderRegistry.getInstance().getUser();
    }

    @Override
    public boolean hasLogin() {
        return UserProviderRegistry.getInstance().hasLogin();
    }

    @Override
    public void requestMyRichInfo(DataCallback<WwRich> dataCallback) {
        post("user/rich", params(), WwRich.class, dataCallback);
    }

    @Override
    public void requestMyUserInfo(DataCallback<UserInfoProvider.UserInfo> dataCallback) {
        // Same endpoint as requestCommonUserInfo but sent without a uid; the data is parsed as
        // WwUser, which the callback receives as its UserInfo.
        post("user/info", params(), WwUser.class, dataCallback);
    }

    @Override
    public void requestMyWawaList(int type, DataCallback<WwUserWawaModel> dataCallback) {
        post("user/wawa_list", params("type", type), WwUserWawaModel.class, dataCallback);
    }

    @Override
    public void requestCommonUserInfo(int uid, DataCallback<UserInfoProvider.UserInfo> callback) {
        post("user/info", params("uid", uid), WwUser.class, callback);
    }

    @Override
    public void requestUserWardrobe(int p, int limit, DataCallback<WwWardrobe<WwWardrobeItem>> callback) {
        // The anonymous TypeToken subclass keeps the type argument WwWardrobeItem, which Gson
        // needs to build the list elements and which a Class literal would lose.
        post("user/wardrobe", params("page", p, "limit", limit),
                new TypeToken<WwWardrobe<WwWardrobeItem>>() {}.getType(), callback);
    }

    @Override
    public void requestGameHistory(int limit, DataCallback<List<WwGameHistory>> callback) {
        post("game/history", params("limit", limit), new TypeToken<List<WwGameHistory>>() {}.getType(), callback);
    }

    @Override
    public void requestExpressInfo(String expressNo, DataCallback<WwExpress> callback) {
        post("express/info", params("expressNo", expressNo), WwExpress.class, callback);
    }

    @Override
    public void requestExchangeWawa(List<String> wawaIds, List<String> orderIds, DataCallback<WwEmptyResponse> callback) {
        // join turns each id list into one comma-separated string, e.g. ["3", "7"] becomes "3,7";
        // a null list passes null as that value.
        post("user/exchange", params("wawaIds", join(wawaIds), "orderIds", join(orderIds)), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestSetDefaultAddress(int addrId, DataCallback<WwEmptyResponse> callback) {
        post("address/set_default", params("id", addrId), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestDefaultAddress(DataCallback<WwAddress> callback) {
        post("address/default", params(), WwAddress.class, callback);
    }

    @Override
    public void requestMyAddressList(DataCallback<List<WwAddress>> callback) {
        post("address/list", params(), new TypeToken<List<WwAddress>>() {}.getType(), callback);
    }

    @Override
    public void requestAddAddress(WwAddress address, DataCallback<WwAddress> callback) {
        // address() sends every field including id, which a WwAddress built in code leaves at 0
        // because the class has no id setter.
        post("address/add", address(address), WwAddress.class, callback);
    }

    @Override
    public void requestUpdateAddress(WwAddress address, DataCallback<WwAddress> callback) {
        post("address/update", address(address), WwAddress.class, callback);
    }

    @Override
    public void requestDeleteAddress(int addrId, DataCallback<WwEmptyResponse> callback) {
        post("address/delete", params("id", addrId), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestCreateOrder(List<Integer> prizeIdList, WwAddress address, String remark, String sale,
                                   DataCallback<Map<String, String>> callback) {
        // The order reuses the address keys of address/add; with a null address the map starts
        // from params() with no keys, and only the three keys below are added.
        Map<String, String> p = address(address);
        // prizeIds is the joined list, e.g. [12, 15] gives "12,15"; remark and sale go through as
        // given.
        p.put("prizeIds", join(prizeIdList));
        p.put("remark", remark);
        p.put("sale", sale);
        post("order/create", p, new TypeToken<Map<String, String>>() {}.getType(), callback);
    }

    @Override
    public void requestConfirmReceived(String orderId, DataCallback<WwEmptyResponse> callback) {
        post("order/confirm", params("orderId", orderId), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestCoinRecord(int p, int l, DataCallback<List<WwCoinRecord>> callback) {
        post("coin/records", params("page", p, "limit", l), new TypeToken<List<WwCoinRecord>>() {}.getType(), callback);
    }

    @Override
    public void requestComplainReasonList(DataCallback<List<WwComplainReason>> callback) {
        post("complain/reasons", params(), new TypeToken<List<WwComplainReason>>() {}.getType(), callback);
    }

    @Override
    public void requestComplainGame(String vgamePlayId, int reasonId, String message, DataCallback<WwEmptyResponse> callback) {
        // vgamePlayId goes out under the key orderId, the same key requestComplainResult uses for
        // complainId.
        post("complain/submit", params("orderId", vgamePlayId, "reasonId", reasonId, "message", message),
                WwEmptyResponse.class, callback);
    }

    @Override
    public void requestComplainResult(String complainId, DataCallback<WwComplainResult> callback) {
        post("complain/result", params("orderId", complainId), WwComplainResult.class, callback);
    }

    /** Logs in with the access token as the host's user; the user also goes to the host as event 1. */
    @Override
    public void login(final DataCallback<UserInfoProvider.UserInfo> callback) {
        // With no registered provider the login carries no account, nickname or portrait;
        // otherwise the three values come from the host's provider.
        UserInfoProvider provider = UserProviderRegistry.getInstance().getProvider();
        Map<String, String> p = provider == null ? params() : params("account", provider.getAccount(),
                "nickname", provider.getNickName(), "portrait", provider.getPortrait());
        // The reply is taken as a raw JsonObject because, besides the user fields, it carries
        // sessionId and secret, which are read out below.
        post("user/login", p, JsonObject.class, new DataCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Gson maps the same object onto WwUser and skips the members WwUser does not
                // declare.
                WwUser user = new Gson().fromJson(data, WwUser.class);
                // The login is stored before the event and the callback fire, so code they trigger
                // already sees hasLogin() true and the new session.
                UserProviderRegistry.getInstance().setLogin(user,
                        data.get("sessionId").getAsString(), data.get("secret").getAsString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("user_info", user);
                AppInfo.event(1, "login", bundle);
                // A null callback is allowed: the login is still stored and the event still sent.
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(int code, Throwable error) {
                // On failure the stored login state is left as it was and only the callback hears
                // of it.
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void requestMallList(int p, DataCallback<List<WwMallWawaItem>> callback) {
        post("mall/list", params("page", p), new TypeToken<List<WwMallWawaItem>>() {}.getType(), callback);
    }

    @Override
    public void requestMallExchange(int itemId, DataCallback<WwEmptyResponse> callback) {
        post("mall/exchange", params("id", itemId), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestReportUser(int wUid, int reportType, DataCallback<WwEmptyResponse> callback) {
        post("user/report", params("uid", wUid, "type", reportType), WwEmptyResponse.class, callback);
    }

    @Override
    public void logout() {
        // The logout request gets a null callback, so its reply is not awaited; exitRoom then runs
        // while the user and session are still stored, and only after that is the login cleared.
        post("user/logout", params(), WwEmptyResponse.class, null);
        GameManagerImpl.get().exitRoom();
        // Afterwards hasLogin() is false and getUid() returns -1.
        UserProviderRegistry.getInstance().setLogin(null, null, null);
    }

    /**
     * A null address gives the map from params() with no keys; otherwise all eight fields are
     * sent, e.g. isDefault 1 for a default address.
     */
    private static Map<String, String> address(WwAddress a) {
        if (a == null) {
            return params();
        }
        return params("id", a.getId(), "name", a.getName(), "phone", a.getPhone(), "province", a.getProvince(),
                "city", a.getCity(), "district", a.getDistrict(), "address", a.getAddress(), "isDefault", a.getIsDefault());
    }

    private static String join(List<?> list) {
        // TextUtils.join uses each element's toString, so Integer and String lists both work; an
        // empty list gives an empty string.
        return list == null ? null : TextUtils.join(",", list);
    }
}
