/*
 * Compile-time build constants for a non-debug release build of the platform profile module.
 */
package app.profile;

public final class PlatformProfileBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.platform_profile";
  public static final String BUILD_TYPE = "release";
}
