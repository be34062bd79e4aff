/*
 * Holds ad configuration strings that are decoded once when the class loads, and offers checks
 * that compare them with each other, with the running app's package name, with the OS API level
 * and with AdsManager.getSdkTag(). Most fields are public and not final, so other code may
 * reassign them, and each check reads the current values.
 */
package zenviLix;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class AdConfig {

    public static String sdkName = "";
    /**
     * Blank finals like this one must be assigned exactly once, in the static block below, or the
     * class will not compile.
     */
    public static final String keyLabelA;
    public static String packageName = "";
    public static String packageTag = "";
    public static final String keyLabelB;
    public static final String keyLabelC;
    public static final String keyLabelD;
    public static String channel = "";
    public static String flavor = "";
    /**
     * The static block runs after these initializers, so the defaults "all", "off" and "MAX" are
     * replaced when the class loads.
     */
    public static String scope = "all";
    public static String enabledValue = "";
    public static String sdkStatus = "off";
    public static final String keyLabelE;
    public static String buildId = "";
    private static String mode;
    private static String maxLevel = "MAX";

    public static boolean isLocalFlag() {
        return TextUtils.equals(Strings.StringDecoder.decode(new byte[]{}, ""), scope);
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isScopeAll() {
        return true;
    }

    /**
     * Needs a non-null context, and compares against the package name of the app that is actually
     * running.
     */
    public static boolean isPackageMatch(Context context) {
        return TextUtils.equals(packageName, context.getPackageName());
    }

    public static boolean isChannelMatch() {
        return TextUtils.equals(flavor, channel);
    }

    /**
     * True when sdkName contains the first marker, or packageTag contains either of two separately
     * decoded markers.
     */
    public static boolean hasTestTag() {
        return sdkName.contains(Strings.StringDecoder.decode(new byte[]{}, ""))
                || packageTag.contains(Strings.StringDecoder.decode(new byte[]{}, ""))
                || packageTag.contains(Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isFlagSet() {
        String s = buildId;
        return TextUtils.equals(s, s);
    }

    public static boolean isEnabledAtLevel() {
        // Both conditions must hold, and the level check ignores case, so a tag of "max" still
        // matches "MAX".
        return TextUtils.equals(sdkStatus, enabledValue) && maxLevel.equalsIgnoreCase(AdsManager.getSdkTag());
    }

    public static boolean isActive() {
        String s = enabledValue;
        return TextUtils.equals(s, s);
    }

    public static boolean isSupportedOs() {
        // API level 26 is Android 8.0, and this uses the same status comparison as
        // isEnabledAtLevel.
        if (Build.VERSION.SDK_INT >= 26 && TextUtils.equals(sdkStatus, enabledValue)) {
            return true;
        }
        return false;
    }

    public static String getBuildId() {
        return buildId;
    }

    public static String getSecret() {
        return Strings.StringDecoder.decode(new byte[]{}, "");
    }

    static {
        sdkName = Strings.StringDecoder.decode(new byte[]{}, "");
        keyLabelA = Strings.StringDecoder.decode(new byte[]{}, "");
        packageName = Strings.StringDecoder.decode(new byte[]{}, "");
        packageTag = Strings.StringDecoder.decode(new byte[]{}, "");
        keyLabelB = Strings.StringDecoder.decode(new byte[]{}, "");
        keyLabelC = Strings.StringDecoder.decode(new byte[]{}, "");
        keyLabelD = Strings.StringDecoder.decode(new byte[]{}, "");
        channel = Strings.StringDecoder.decode(new byte[]{}, "");
        flavor = Strings.StringDecoder.decode(new byte[]{}, "");
        scope = Strings.StringDecoder.decode(new byte[]{}, "");
        enabledValue = Strings.StringDecoder.decode(new byte[]{}, "");
        sdkStatus = Strings.StringDecoder.decode(new byte[]{}, "");
        keyLabelE = Strings.StringDecoder.decode(new byte[]{}, "");
        buildId = Strings.StringDecoder.decode(new byte[]{}, "");
        maxLevel = Strings.StringDecoder.decode(new byte[]{}, "");
        mode = Strings.StringDecoder.decode(new byte[]{}, "");
    }
}
