package com.calravo.purchase.app.model;

/**
 * The top text of a list page: what was added today.
 */
public class Info {

    private String todayProductInfo;
    private String todayModuleProductInfo;

    public String getTodayProductInfo() { return todayProductInfo; }
    public void setTodayProductInfo(String todayProductInfo) { this.todayProductInfo = todayProductInfo; }
    public String getTodayModuleProductInfo() { return todayModuleProductInfo; }
    public void setTodayModuleProductInfo(String todayModuleProductInfo) { this.todayModuleProductInfo = todayModuleProductInfo; }
}
