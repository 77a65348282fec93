package com.valrevio.kdtk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrevio.kdtk.teacher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "teacherProductHuawei";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  // Fields from product flavor: teacherProductHuawei
  public static final int ENV_SETTING = 3;
  public static final String FLAVOR_appType = "teacher";
  public static final String FLAVOR_channel = "huawei";
  public static final String FLAVOR_environment = "product";
}
