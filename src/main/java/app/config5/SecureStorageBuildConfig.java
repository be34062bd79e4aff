package app.config5;

/** Automatically generated file. DO NOT MODIFY */
public final class SecureStorageBuildConfig {
  /**
   * Generated release constants; DEBUG is always false in this build.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.it_nomads.fluttersecurestorage";
  public static final String BUILD_TYPE = "release";
}
