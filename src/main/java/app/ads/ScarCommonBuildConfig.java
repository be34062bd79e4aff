package app.ads;

/** Automatically generated file. DO NOT MODIFY */
public final class ScarCommonBuildConfig {
  /**
   * Generated release constants; DEBUG is always false in this build.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.unity3d.scar.adapter.common";
  public static final String BUILD_TYPE = "release";
}
