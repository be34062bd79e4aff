/*
 * Compile-time build settings: debugging disabled, release build type, fixed application
 * identifier.
 */
package app.config.exoplayer;

public final class ExoPlayerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.google.android.exoplayer2.core";
  public static final String BUILD_TYPE = "release";
}
