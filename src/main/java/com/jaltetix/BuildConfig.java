package com.jaltetix;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "de.starfinanz.goldilocks";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "goldilocks";
    public static final int VERSION_CODE = 17;
    public static final String VERSION_NAME = "1.7.1";
}
