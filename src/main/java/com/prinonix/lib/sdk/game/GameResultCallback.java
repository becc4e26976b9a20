/*
 * Registered via WwGameManager.regist; in onCatchResult, a WwGameResult state of 2 means caught.
 */
package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwGameResult;
import com.prinonix.lib.sdk.bean.danmaku.WwClawResultMessage;

/**
 * 抓取结果: 房间内广播的结果和自己一局的结果
 */
public interface GameResultCallback {
    void onClawResult(WwClawResultMessage message);

    void onCatchResult(WwGameResult result);
}
