/*
 * Compile-time constants for the share module: its package string, release build type and debug
 * disabled.
 */
package app.share;

public final class ShareConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.facebook.share";
  public static final String buildType = "release";
}
