/*
 * Holds the statistics settings: switches for the local log, for uploading and for Umeng
 * statistics, the upload URL, upload intervals for mobile and Wi-Fi networks, an effective time
 * and a package length. Every field is a plain value with no default, so a setting that the reply
 * lacks reads as false, 0 or null.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * The statistics part of the remote settings. Intervals and the effective time are in seconds.
 */
public class Statis implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean nativeLogOpen;
    private boolean uploadOpen;
    private String url;
    /**
     * Seconds, per the class comment; a millisecond timer needs the value times 1000, so 300
     * becomes 300000.
     */
    private int mobileTimeInterval;
    private int wifiTimeInterval;
    private int effectiveTime;
    /**
     * No unit is stated for this field.
     */
    private int packageLength;
    private boolean umengStatOpen;

    public boolean isNativeLogOpen() { return nativeLogOpen; }
    public void setNativeLogOpen(boolean nativeLogOpen) { this.nativeLogOpen = nativeLogOpen; }
    public boolean isUploadOpen() { return uploadOpen; }
    public void setUploadOpen(boolean uploadOpen) { this.uploadOpen = uploadOpen; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getMobileTimeInterval() { return mobileTimeInterval; }
    public void setMobileTimeInterval(int mobileTimeInterval) { this.mobileTimeInterval = mobileTimeInterval; }
    public int getWifiTimeInterval() { return wifiTimeInterval; }
    public void setWifiTimeInterval(int wifiTimeInterval) { this.wifiTimeInterval = wifiTimeInterval; }
    public int getEffectiveTime() { return effectiveTime; }
    public void setEffectiveTime(int effectiveTime) { this.effectiveTime = effectiveTime; }
    public int getPackageLength() { return packageLength; }
    public void setPackageLength(int packageLength) { this.packageLength = packageLength; }
    public boolean isUmengStatOpen() { return umengStatOpen; }
    public void setUmengStatOpen(boolean umengStatOpen) { this.umengStatOpen = umengStatOpen; }
}
