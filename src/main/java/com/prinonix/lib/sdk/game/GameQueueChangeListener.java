/*
 * Registered via WwGameManager.regist; each queue change delivers one WwQueueInfo.
 */
package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwQueueInfo;

/**
 * 预约队列变化
 */
public interface GameQueueChangeListener {
    void onQueueChange(WwQueueInfo info);
}
