package com.prinonix.claw;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.prinonix.claw";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 18031615;

    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";

}
