package com.calravo.purchase.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One value of a SKU attribute (a colour, a size), linked back to its attribute.
 */
public class AttrValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private transient AttKey attKey;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    @JSONField(serialize = false)
    public AttKey getAttKey() { return attKey; }
    public void setAttKey(AttKey attKey) { this.attKey = attKey; }
}
