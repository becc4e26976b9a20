/*
 * Holds one delivery address: id, name, phone, province, city, district, detailed address, area id
 * and a default flag. DBUtils writes these fields to its customer_address table and builds new
 * instances from its rows, giving each one the row's _id.
 */
package com.calravo.purchase.app.storage.db.autogen;

import java.io.Serializable;

/**
 * A delivery address: kept in the database for guests, built from the server's list otherwise.
 */
public class CustomerAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until an id is set; DBUtils sets it from insert, which gives -1 when the insert fails.
     */
    private Long id;
    private String customerName;
    private String customerPhoneNumber;
    private String province;
    private String city;
    private String district;
    private String detailedAddress;
    private String areaId;
    /**
     * Starts at 0, and the setter takes an int, so through these methods it is never null; DBUtils
     * stores 1 for the default address.
     */
    private Integer isDefault = 0;

    public Long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getCustomerPhoneNumber() { return customerPhoneNumber; }
    public void setCustomerPhoneNumber(String customerPhoneNumber) { this.customerPhoneNumber = customerPhoneNumber; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getDetailedAddress() { return detailedAddress; }
    public void setDetailedAddress(String detailedAddress) { this.detailedAddress = detailedAddress; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public Integer getIsDefault() { return isDefault; }
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }
}
