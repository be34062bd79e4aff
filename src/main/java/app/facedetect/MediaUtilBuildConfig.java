/*
 * Compile-time build constants for a non-debug release build of the media util module.
 */
package app.facedetect;

public final class MediaUtilBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.media_util";
  public static final String BUILD_TYPE = "release";
}
