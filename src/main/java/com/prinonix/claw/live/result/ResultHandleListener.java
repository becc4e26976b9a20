/*
 * Tells the owner how a result dialog ended, using one of the codes below together with the game
 * result.
 */
package com.prinonix.claw.live.result;

import com.prinonix.lib.sdk.bean.WwGameResult;

public interface ResultHandleListener {
    int CLOSE = 0;
    int AGAIN = 1;
    int SHARE = 2;
    int FINISH = 3;
    void onHandle(int which, WwGameResult result);
}
