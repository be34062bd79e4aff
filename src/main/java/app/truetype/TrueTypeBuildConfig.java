/*
 * Fixed build constants for a release, non-debug build: an application id, an empty flavor and
 * version name, and version code -1.
 */
package app.truetype;

/** Automatically generated file. DO NOT MODIFY */
public final class TrueTypeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaredrummler.truetypeparser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
