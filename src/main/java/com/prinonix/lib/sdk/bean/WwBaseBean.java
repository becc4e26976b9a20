/*
 * Generic envelope of a reply with payload type T; since code defaults to 0, an instance whose
 * code was never set reads as success.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 接口应答: code 0 为成功, data 为数据
 */
public class WwBaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
