package cn.prilalin.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.prilalin.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "3.2.5";
  public static final String API_BASE_URL = "https://api.driver-app.example/";
  public static final String WEB_HOME = "https://www.driver-app.example";
}
