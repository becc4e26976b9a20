package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Base of the "data" part of the shop API's answers: whether more pages follow, the statistics key.
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean hasNext;
    private String adKey;

    public boolean hasNext() { return hasNext; }
    public void setHasNext(boolean hasNext) { this.hasNext = hasNext; }
    /** The key the page's statistics are counted under. */
    public String getAdKey() { return adKey; }
    public void setAdKey(String adKey) { this.adKey = adKey; }
}
