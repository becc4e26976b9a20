/*
 * Describes one pickable value of an attribute: its id, its display name and the type_id of the
 * Type that owns it.
 */
package com.calravo.purchase.microshop.bean.comm;

import java.io.Serializable;

/**
 * One value of a SKU attribute, with its attribute's id.
 */
public class TypeValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private String value_id;
    private String value_name;
    private String type_id;

    public String getValue_id() { return value_id; }
    public void setValue_id(String value_id) { this.value_id = value_id; }
    public String getValue_name() { return value_name; }
    public void setValue_name(String value_name) { this.value_name = value_name; }
    public void setType_id(String type_id) { this.type_id = type_id; }
}
