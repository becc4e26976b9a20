/*
 * Holds the stats server's reply code and message; only code 200 counts as success, and toString
 * shows both.
 */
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

    public void setCode(int code) { this.code = code; }
    public void setMsg(String msg) { this.msg = msg; }

    @Override
    public String toString() {
        return "StatResponse [code=" + code + ", msg=" + msg + "]";
    }
}
