package jl.the.crazyeights;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "jl.the.crazyeights";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.8";
  public static final int VERSION_CODE = 39;
}
