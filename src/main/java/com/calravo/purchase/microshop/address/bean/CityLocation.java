/*
 * Holds one city of the area picker: its name and its AreaLocation districts. It is the middle
 * level between ProvinceLocation and AreaLocation.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city of the area picker with its districts.
 */
public class CityLocation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Null until setAreas is called; the given list is stored without copying.
     */
    private ArrayList<AreaLocation> areas;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<AreaLocation> getAreas() { return areas; }
    public void setAreas(ArrayList<AreaLocation> areas) { this.areas = areas; }
}
