/*
 * Each call delivers one page of viewers with its number; failed loads go to onError.
 */
package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwUser;

/**
 * 观众列表, 分页从 1 开始
 */
public interface ViewerChangerListener {
    void onViewerChange(WwListData<WwUser> data, int page);

    void onError(int code, Throwable error);
}
