/*
 * Holds one shop category as an id and a title, and can be serialized.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

/**
 * One of a shop's categories.
 */
public class ShopCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
