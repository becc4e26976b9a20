/*
 * Carries the search page's hot keywords: BaseResponse fields plus a nested Data whose keyword
 * list stays null when the reply has none, so callers check both data and list.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * The search page's hot keywords.
 */
public class SearchHotKeywordResponse extends BaseResponse {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data extends BaseData {
        private ArrayList<String> keywordList;

        public ArrayList<String> getKeywordList() { return keywordList; }
        public void setKeywordList(ArrayList<String> keywordList) { this.keywordList = keywordList; }
    }
}
