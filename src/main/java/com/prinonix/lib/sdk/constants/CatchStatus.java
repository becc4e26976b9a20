/*
 * valueOf(int) overloads the built-in valueOf(String); e.g. valueOf(1), valueOf(0) and valueOf(5)
 * all return NotCatch.
 */
package com.prinonix.lib.sdk.constants;

/**
 * 抓取结果: 1 未抓中, 2 抓中
 */
public enum CatchStatus {
    NotCatch(1), Catch(2);

    private final int status;

    CatchStatus(int status) {
        this.status = status;
    }

    /**
     * 除 2 以外都是未抓中
     */
    public static CatchStatus valueOf(int status) {
        return status == Catch.status ? Catch : NotCatch;
    }
}
