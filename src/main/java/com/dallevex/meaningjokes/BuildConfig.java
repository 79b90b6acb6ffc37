package com.dallevex.meaningjokes;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.dallevex.meaningjokes";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "official";
  public final static int VERSION_CODE = 109;
  public final static String VERSION_NAME = "1.0.0";
}
