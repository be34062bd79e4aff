/*
 * Holds fixed build values: the package and app names, build type, version fields, a build number
 * and several mode strings such as on, off, auto and default. Every field is a static final
 * primitive or String, so the compiler copies the values into callers, and a change here takes
 * effect only once those callers are rebuilt.
 */
package app.config3;

public final class AppBuildConfig {

    public static final String packageName = "com.android.game";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final String versionName = "1.0.144";
    public static final String versionNameAlt = "1.0.144";
    public static final int versionCode = 1;
    public static final boolean debugEnabled = false;
    public static final String adsMode = "off";

    public static final String autoMode = "auto";

    public static final String onState = "on";

    public static final String offState = "off";

    public static final String defaultMode = "default";

    public static final String buildTimestamp = "2022-12-12_142631";
    public static final int buildNumber = 1;

    public static final String sdkVariant = "mm2";

    public static final String adMobPrefix = "aiface-admob-";

    /**
     * Holds the same text as onState, so string comparisons treat the two alike.
     */
    public static final String onStateAlt = "on";

    public static final String appName = "aiface";
}
