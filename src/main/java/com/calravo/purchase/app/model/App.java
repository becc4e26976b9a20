/*
 * Describes one app of the app wall: name, package name, icon and description for display, and
 * downloadUrl for its package file. Being Serializable, an instance can be put into an Intent or
 * Bundle whole.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * An app of the app wall, with the address of its package file.
 */
public class App implements Serializable {
    /**
     * Fixed at 1, so serialized instances remain readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String packageName;
    private String iconUrl;
    private String description;
    private String downloadUrl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
}
