package com.cyvetor.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cyvetor.android";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "orginal";
  public static final int VERSION_CODE = 156;
  public static final String VERSION_NAME = "2.3.4";
}
