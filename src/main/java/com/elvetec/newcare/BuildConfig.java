package com.elvetec.newcare;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.elvetec.newcarevip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_publish";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "0.9.0";
}
