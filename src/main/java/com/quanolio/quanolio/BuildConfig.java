package com.quanolio.quanolio;

/**
 * Automatic returned all compiled constant value from Build Configurations.
 * DO NOT modify the content inside the class.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quanolio.quanolio";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.09";
}
