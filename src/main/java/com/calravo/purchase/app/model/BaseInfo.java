package com.calravo.purchase.app.model;

/**
 * A reply that carries only its status (0 ok) and message.
 */
public class BaseInfo {
    private int status;
    private String info;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
}
