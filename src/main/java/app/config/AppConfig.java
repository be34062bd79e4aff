/*
 * Compile-time build constants: package name, release build type, empty flavor, and version name
 * 1.0.0 paired with version code 1.
 */
package app.config;

public final class AppConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.cp.android";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final String versionName = "1.0.0";
  public static final int versionCode = 1;
}
