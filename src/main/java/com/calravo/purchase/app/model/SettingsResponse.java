/*
 * Wraps the settings reply: BaseResponse fields plus a Data that holds the Settings.
 */
package com.calravo.purchase.app.model;

/**
 * Answer of {"module":"settings"}.
 */
public class SettingsResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    @Override
    public String toString() {
        // Prints null for the version when data or its settings are missing, so logging a partial
        // reply does not throw.
        return "SettingsResponse [code=" + getCode() + ", version="
                + (data == null || data.settings == null ? null : data.settings.getVersion()) + "]";
    }

    public static class Data extends BaseData {
        private static final long serialVersionUID = 1L;
        private Settings settings;

        public Settings getSettings() { return settings; }
        public void setSettings(Settings settings) { this.settings = settings; }
    }
}
