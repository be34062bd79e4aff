/*
 * Compile-time messenger constants. The deprecated legacy package name holds the same string as
 * packageName, defaultVersion is -1, and flavor and suffix are both empty.
 */
package app.messenger;

public final class MessengerConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.facebook.messenger";
  @Deprecated
  public static final String legacyPackageName = "com.facebook.messenger";
  public static final String buildType = "release";
  public static final int defaultVersion = -1;
  public static final String flavor = "";
  public static final String suffix = "";
}
