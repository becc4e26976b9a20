/*
 * Holds the client fields sent with the shop API's requests: the platform, the app's package,
 * version and channel, device identifiers, and the user's tokens and session. Each field is a
 * plain String with a bean getter and setter, so whatever turns it into JSON sees these property
 * names. Every field stays null until it is set.
 */
package com.calravo.purchase.app.http;

/**
 * The "client" JSON of the shop API's requests.
 */
public class Client {
    /**
     * All fields are Strings, including version and gender, so numeric values must be turned into
     * text before they are set.
     */
    private String platform;
    private String packageName;
    private String version;
    private String gender;
    private String channel;
    private String imei;
    private String xingeToken;
    private String deviceId;
    /**
     * shopToken, userId and sessionId are set independently of one another. Nothing here keeps
     * them in step with the sessionId and userId that BaseResponse carries back.
     */
    private String shopToken;
    private String userId;
    private String sessionId;

    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getXingeToken() { return xingeToken; }
    public void setXingeToken(String xingeToken) { this.xingeToken = xingeToken; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getShopToken() { return shopToken; }
    public void setShopToken(String shopToken) { this.shopToken = shopToken; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
}
