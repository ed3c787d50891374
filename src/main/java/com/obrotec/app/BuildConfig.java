package com.obrotec.app;

/** The build's constants (what the Android build would generate). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrotec.app";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
