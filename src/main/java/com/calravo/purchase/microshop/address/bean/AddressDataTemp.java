/*
 * Carries the body for uploading or editing addresses: the method name, the client fields (type,
 * version, package name, imei), the token and a list of AddressTemp. Every field starts null until
 * its setter runs. The setters store the given objects as they are, so a caller changing the list
 * afterwards changes what this bean holds.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The body of an address upload or edit: client fields, token and the addresses.
 */
public class AddressDataTemp implements Serializable {
    /**
     * A fixed UID keeps Java serialization from rejecting stored or passed instances when the
     * class gains compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private String method;
    private String client_type;
    private String client_version;
    private String package_name;
    private String imei;
    private String token;
    /**
     * The same AddressTemp type is used in AddressData replies, so an address read from a reply
     * can be put here unchanged.
     */
    private ArrayList<AddressTemp> address_list;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getClient_type() { return client_type; }
    public void setClient_type(String client_type) { this.client_type = client_type; }
    public String getClient_version() { return client_version; }
    public void setClient_version(String client_version) { this.client_version = client_version; }
    public String getPackage_name() { return package_name; }
    public void setPackage_name(String package_name) { this.package_name = package_name; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public ArrayList<AddressTemp> getAddress_list() { return address_list; }
    public void setAddress_list(ArrayList<AddressTemp> address_list) { this.address_list = address_list; }
}
