package com.alnovio.metaldetector;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvonix.metaldetector";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "CONFIG";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "6.0908.32";
}
