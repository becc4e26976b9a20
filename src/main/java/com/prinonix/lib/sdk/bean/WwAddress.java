/*
 * Shipping address bean that can be serialized, cloned and compared by value. Text getters build
 * display strings from the parts, treating a missing part as empty, and equals and hashCode cover
 * the same eight fields, so equal addresses hash alike in sets and maps.
 */
package com.prinonix.lib.sdk.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 收货地址
 */
public class WwAddress implements Serializable, Cloneable {
    /**
     * No setter exists, so an address built in code keeps id 0.
     */
    private int id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * 1 默认地址
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Only the value 1 counts; 0 or any other number means not default.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }

    /**
     * 省市区
     */
    public String getSelectableAddress() {
        // Null parts become empty and the parts are joined with no separator, e.g. province "A",
        // city null, district "C" gives "AC".
        return text(province) + text(city) + text(district);
    }

    /**
     * 省市区加详细地址
     */
    public String getWholeAddress() {
        return getSelectableAddress() + text(address);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public WwAddress clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly; the Strings are shared but immutable, and the
        // exception cannot occur since the class is Cloneable.
        return (WwAddress) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WwAddress)) return false;
        WwAddress a = (WwAddress) o;
        return id == a.id && isDefault == a.isDefault && Objects.equals(name, a.name)
                && Objects.equals(phone, a.phone) && Objects.equals(province, a.province)
                && Objects.equals(city, a.city) && Objects.equals(district, a.district)
                && Objects.equals(address, a.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, phone, province, city, district, address, isDefault);
    }
}
