/*
 * Stand-in for the maker's fork of Volley (not served): how long a request may take and how often
 * it is sent again.
 */
package com.android.volley;

import com.calravo.core.exception.NetWorkError;

public interface RetryPolicy {

    int getCurrentTimeout();

    /** Prepares the next attempt, or throws the error when none is left. */
    void retry(NetWorkError error) throws NetWorkError;
}
