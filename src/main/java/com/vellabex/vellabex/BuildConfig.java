package com.vellabex.vellabex;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.vellabex.vellabex";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "3.19.3";
    public static final int VERSION_CODE = 378;
    public static final String YT_DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
