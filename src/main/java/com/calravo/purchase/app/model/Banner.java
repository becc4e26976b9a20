package com.calravo.purchase.app.model;

/**
 * A banner, tab, event or category entry of the shop API: an image or title that opens a template.
 */
public class Banner extends BaseParams {

    private boolean active;
    private String value;

    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
