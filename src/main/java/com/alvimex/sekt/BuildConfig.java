package com.alvimex.sekt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from default config.
  public static final String APPLICATION_ID = "com.alvimex.sekt";
  public static final String BUILD_TYPE = "release";
  // Field from product flavor: vivo
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 330;
  public static final String VERSION_NAME = "3.3.0";
}
