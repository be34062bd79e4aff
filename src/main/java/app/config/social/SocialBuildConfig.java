/*
 * Constant build flags: debug off, release build type, and application identifier.
 */
package app.config.social;

public final class SocialBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.social_login";
  public static final String BUILD_TYPE = "release";
}
