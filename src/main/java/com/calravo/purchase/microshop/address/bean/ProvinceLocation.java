/*
 * Holds one province of the area picker: its name and its CityLocation list. It is the top of the
 * three-level chain that ends at AreaLocation.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province of the area picker with its cities.
 */
public class ProvinceLocation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Null until setCities is called; the given list is stored without copying.
     */
    private ArrayList<CityLocation> cities;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<CityLocation> getCities() { return cities; }
    public void setCities(ArrayList<CityLocation> cities) { this.cities = cities; }
}
