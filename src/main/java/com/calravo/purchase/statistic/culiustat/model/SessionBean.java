/*
 * Carries everything known about one statistics session as 21 string fields. encodeSessionEvent
 * joins twelve of them into a single comma-separated event line; the others (app key, device and
 * screen data) are reached only through the getters and setters. getSession_id and setUid fulfil
 * ISession, so a package can hold either this or a bare id.
 */
package com.calravo.purchase.statistic.culiustat.model;

/**
 * A session with the device and app it runs on. Its first 12 fields travel in the
 * "SessionBegin" event (encodeSessionEvent); SessionHelper decodes them and adds the rest.
 */
public class SessionBean implements ISession {
    /**
     * The only field ISession reads back; it is the first value after the event name in the
     * encoded line.
     */
    private String session_id;
    private String os_version;
    private String sdk_version;
    private String package_name;
    private String app_version;
    private String channel;
    private String access;
    private String carrier;
    private String uid;
    private String sex;
    private String ip;
    private String location;
    /**
     * appkey and every field below it stay out of the encoded event.
     */
    private String appkey;
    private String device_brand;
    private String device_model;
    private String device_id;
    private String imei;
    private String mac;
    private String resolution;
    private String os;
    private String sdk_type;

    /** "SessionBegin,id,os version,sdk version,package,app version,channel,access,carrier,uid,sex,ip,location". */
    public String encodeSessionEvent() {
        // Plain concatenation: a null field appears as the text null, and values must not contain
        // commas, since each comma marks the next position. Example: id s1 with every other field
        // null gives SessionBegin,s1,null,null and so on, eleven nulls in all.
        return "SessionBegin," + session_id + "," + os_version + "," + sdk_version + "," + package_name + ","
                + app_version + "," + channel + "," + access + "," + carrier + "," + uid + "," + sex + ","
                + ip + "," + location;
    }

    @Override
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public String getOs_version() { return os_version; }
    public void setOs_version(String os_version) { this.os_version = os_version; }
    public String getSdk_version() { return sdk_version; }
    public void setSdk_version(String sdk_version) { this.sdk_version = sdk_version; }
    public String getPackage_name() { return package_name; }
    public void setPackage_name(String package_name) { this.package_name = package_name; }
    public String getApp_version() { return app_version; }
    public void setApp_version(String app_version) { this.app_version = app_version; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getAccess() { return access; }
    public void setAccess(String access) { this.access = access; }
    public String getCarrier() { return carrier; }
    public void setCarrier(String carrier) { this.carrier = carrier; }
    public String getUid() { return uid; }
    /**
     * Part of ISession, so the user can be set without knowing which session type a package holds.
     */
    @Override
    public void setUid(String uid) { this.uid = uid; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public String getDevice_brand() { return device_brand; }
    public void setDevice_brand(String device_brand) { this.device_brand = device_brand; }
    public String getDevice_model() { return device_model; }
    public void setDevice_model(String device_model) { this.device_model = device_model; }
    public String getDevice_id() { return device_id; }
    public void setDevice_id(String device_id) { this.device_id = device_id; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getSdk_type() { return sdk_type; }
    public void setSdk_type(String sdk_type) { this.sdk_type = sdk_type; }

    @Override
    public String toString() {
        // Shows only the id and the user, leaving the device fields out of the text.
        return "SessionBean [session_id=" + session_id + ", uid=" + uid + "]";
    }
}
