/*
 * Holds the remote settings: a version number, whether the old category is used, and the
 * statistics settings in Statis, which stays null until set. SettingsResponse prints this version.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * The remote settings (SettingsModel), kept by APP.
 */
public class Settings implements Serializable {
    private static final long serialVersionUID = 1L;
    private int version;
    private boolean useOldCategory;
    private Statis statis;

    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public boolean useOldCategory() { return useOldCategory; }
    public void setUseOldCategory(boolean useOldCategory) { this.useOldCategory = useOldCategory; }
    public Statis getStatis() { return statis; }
    public void setStatis(Statis statis) { this.statis = statis; }
}
