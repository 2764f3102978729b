package me.bali.home;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "me.bali.home";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 95;

  public static final String VERSION_NAME = "0.9.5";
}
