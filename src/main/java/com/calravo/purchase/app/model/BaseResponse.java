/*
 * Carries the status that every shop API answer shares: code and msg, the server time, and the
 * session, user and device ids it returns. Subclasses add their own data on top.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Base of the shop API's answers (client/query requests): code 0 is success.
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * code starts at -1. An answer whose JSON lacks a code, or an object never filled, therefore
     * counts as failed. isRequestSuccess is true only for an explicit 0, and a code of 5 also
     * gives false.
     */
    private int code = -1;
    private String msg;
    private long time;
    private String sessionId;
    private String userId;
    private String deviceId;

    public boolean isRequestSuccess() { return code == 0; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
