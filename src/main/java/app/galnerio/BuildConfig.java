package app.galnerio;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.tekartik.galnerio";
    public static final String buildType = "release";
}
