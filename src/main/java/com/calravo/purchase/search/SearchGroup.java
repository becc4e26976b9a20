package com.calravo.purchase.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the search page: hot keywords or the search history.
 */
public class SearchGroup {
    private String groupName;
    private ArrayList<String> keywordList;
    private boolean history;

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public List<String> getKeywordList() { return keywordList; }
    public void setKeywordList(ArrayList<String> keywordList) { this.keywordList = keywordList; }
    public void setHistory(boolean history) { this.history = history; }
}
