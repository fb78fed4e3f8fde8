package com.fenvabex.chefpair;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvabex.chefpair.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomiNone";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final long BUILD_TIME = 1543568886308L;
  // Fields from product flavor: xiaomiNone
  public static final String APP_SCREEN_ORIENTATION = "landscape";
  public static final String FLAVOR_base_version = "xiaomi";
  public static final String FLAVOR_objective_store = "none";
}
