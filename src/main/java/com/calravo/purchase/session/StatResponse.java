package com.calravo.purchase.session;

/**
 * The stats server's answer: code 200 is success.
 */
public class StatResponse {
    private int code;
    private String msg;

    public boolean isRequestSuccess() {
        return code == 200;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }

    @Override
    public String toString() {
        return "StatResponse [code=" + code + ", msg=" + msg + "]";
    }
}
