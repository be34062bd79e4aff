/*
 * Compile-time constants for this module: debug off, release build, application identifier.
 */
package app.config.main;

public final class MainAppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.mobile_app";
  public static final String BUILD_TYPE = "release";
}
