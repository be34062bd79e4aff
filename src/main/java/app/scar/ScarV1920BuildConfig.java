package app.scar;

/** Automatically generated file. DO NOT MODIFY */
public final class ScarV1920BuildConfig {
  /**
   * Generated release constants; DEBUG is always false in this build.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.unity3d.scar.adapter.v1920";
  public static final String BUILD_TYPE = "release";
}
