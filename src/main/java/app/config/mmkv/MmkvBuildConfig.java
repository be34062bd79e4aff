/*
 * Fixed build settings: debugging disabled, release build type, application identifier string.
 */
package app.config.mmkv;

public final class MmkvBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvira.mmkvflutter";
  public static final String BUILD_TYPE = "release";
}
