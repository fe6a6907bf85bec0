package com.lordavia.nightlight;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lordavia.pro.nightlight";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "version_google_play_pro";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1";
}
