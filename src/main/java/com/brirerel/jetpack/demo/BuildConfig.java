package com.brirerel.jetpack.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
  // Fields from default config.
  public static final String APPLICATION_ID = "cn.com.brirerel.tiantian";
  public static final int VERSION_CODE = 308;
  public static final String VERSION_NAME = "3.0.8";
  // Fields from product flavor: product
  public static final String FLAVOR = "product";
}
