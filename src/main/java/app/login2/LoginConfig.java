/*
 * Compile-time constants for the login module: its library package string, release build type and
 * debug turned off.
 */
package app.login2;

public final class LoginConfig {
  public static final boolean debug = false;
  public static final String libraryPackage = "com.facebook.login";
  public static final String buildType = "release";
}
