/*
 * Compile-time build constants for a non-debug release build of the apple login module.
 */
package app.login;

public final class AppleLoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.apple_login";
  public static final String BUILD_TYPE = "release";
}
