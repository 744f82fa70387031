package com.selleren.iifans;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selleren.iifans.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "2.11.0";
  public static final boolean PRODUCTION_ENV = true;
  public static final String BASE_URL = "https://backend.example";
}
