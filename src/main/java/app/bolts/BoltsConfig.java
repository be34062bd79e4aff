/*
 * Compile-time constants giving the bolts module's library package string, its release build type
 * and a debug flag that is off.
 */
package app.bolts;

public final class BoltsConfig {
  public static final boolean debug = false;
  public static final String libraryPackage = "com.facebook.bolts";
  public static final String buildType = "release";
}
