/*
 * Describes one attribute axis of a product with its id, display name and the list of TypeValue
 * entries a buyer can pick from.
 */
package com.calravo.purchase.microshop.bean.comm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A SKU attribute of a product (colour, size) with its values.
 */
public class Type implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type_id;
    private String type_name;
    /**
     * The values offered on this axis. Sku.skuIdMap refers to their value ids under this type's
     * type_id.
     */
    private ArrayList<TypeValue> typeValues;

    public String getType_id() { return type_id; }
    public void setType_id(String type_id) { this.type_id = type_id; }
    public String getType_name() { return type_name; }
    public void setType_name(String type_name) { this.type_name = type_name; }
    public ArrayList<TypeValue> getTypeValues() { return typeValues; }
    public void setTypeValues(ArrayList<TypeValue> typeValues) { this.typeValues = typeValues; }
}
