/*
 * One app wall page: BaseResponse's status fields, plus data, whose appList holds the apps and
 * whose inherited hasNext tells whether another page follows.
 */
package com.calravo.purchase.app.model;

import java.util.List;

/**
 * A page of the app wall.
 */
public class AppListResponse extends BaseResponse {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data extends BaseData {
        private List<App> appList;

        public List<App> getAppList() { return appList; }
        public void setAppList(List<App> appList) { this.appList = appList; }
    }
}
