/*
 * Handles a BasicAPIError by passing its getMsg() text to DebugLog.e and doing nothing else.
 */
package com.calravo.purchase.app.api.error;

import com.calravo.core.exception.ErrorHandler;
import com.calravo.core.utils.debug.DebugLog;

public class BasicAPIErrorHandler implements ErrorHandler<BasicAPIError> {

    @Override
    public void handle(BasicAPIError e) {
        DebugLog.e(e.getMsg());
    }
}
