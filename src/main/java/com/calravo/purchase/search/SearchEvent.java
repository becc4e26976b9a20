package com.calravo.purchase.search;

/**
 * A keyword to search for, posted on EventBus 2 when one is tapped.
 */
public class SearchEvent {
    private String searchString;

    public String getSearchString() { return searchString; }
    public void setSearchString(String searchString) { this.searchString = searchString; }
}
