package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;

/**
 * A district of the area picker; its id is the address's area id.
 */
public class AreaLocation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
