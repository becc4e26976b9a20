/*
 * One SKU attribute with its id, its name and the list of values a buyer can choose from.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A SKU attribute of a product (colour, size) with its values.
 */
public class AttKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * AttrValue links back to this attribute through its transient attKey, which is neither
     * Java-serialized nor written to JSON. After deserializing, that link stays null until
     * setAttKey is called again.
     */
    private List<AttrValue> attr_values;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<AttrValue> getAttr_values() { return attr_values; }
    public void setAttr_values(List<AttrValue> attr_values) { this.attr_values = attr_values; }
}
