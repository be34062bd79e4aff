/*
 * Static helpers that report the running app's version code and version name from the package
 * manager, compare dotted version strings, and test the app's target SDK level and the device's
 * API level against fixed thresholds. Each version lookup calls getPackageInfo with no flags and
 * turns a missing package into an empty string after logging it. Target checks read
 * targetSdkVersion from the application info, while device checks compare Build.VERSION.SDK_INT,
 * so the two answer different questions.
 */
package com.example.ali_sls.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.ali_sls.logcat.Logger;

import okhttp3.internal.platform.Platform;

public class AppInfoUtils {
    /**
     * Receives the NameNotFoundException from each package lookup before that lookup returns an
     * empty string.
     */
    private static final Logger logger = Logger.forClass(AppInfoUtils.class);

    private AppInfoUtils() {
    }

    public static String getVersionCode(Context context) {
        // Passes the calling app's own package name, so the result is this app's version code.
        return getVersionCode(context, context.getPackageName());
    }

    public static boolean isTargetAtLeastL(@NonNull Context context) {
        // Compares the app's declared target level, not the device level; 21 is the Lollipop API
        // number.
        return getTargetSdkVersion(context) >= 21;
    }

    public static boolean isTargetAtLeastM(@NonNull Context context) {
        return getTargetSdkVersion(context) >= 23;
    }

    public static boolean isTargetAtLeastN(@NonNull Context context) {
        return getTargetSdkVersion(context) >= 24;
    }

    public static boolean isTargetAtLeastO(@NonNull Context context) {
        return getTargetSdkVersion(context) >= 26;
    }

    public static int getTargetSdkVersion(@NonNull Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static boolean isSdkAtLeastHoneycombAlias() {
        return isSdkAtLeastHoneycomb();
    }

    public static boolean isSdkAtLeastL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSdkAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSdkAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * +Oreo
     */
    public static boolean isSdkAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isSdkAtLeastHoneycomb() {
        return Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT;
    }

    public static boolean isSdkAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isSdkAtLeastHoneycombMr1() {
        return Build.VERSION_CODES.HONEYCOMB_MR1 <= Build.VERSION.SDK_INT;
    }

    public static boolean isSdkAtLeastKitKat() {
        return Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT;
    }

    /**
     * 获取 App 的 versionCode
     */
    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // From API 28 the long version code is read, which can exceed an int because it
            // carries versionCodeMajor in its upper 32 bits; older levels only have the int field,
            // hence the deprecation suppression.
            if (isSdkAtLeastP()) {
                return String.valueOf(packageInfo.getLongVersionCode());
            } else {
                return String.valueOf(packageInfo.versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            logger.errorThrowable(e);
            // An empty string, not null, marks an unknown package, so callers must test for empty.
            return "";
        }
    }

    /**
     * 获取 App 的 versionCode
     */
    @SuppressWarnings("deprecation")
    public static String getVersionCodeOfPlatform(Context context, Platform platform) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (isSdkAtLeastP()) {
                return String.valueOf(packageInfo.getLongVersionCode());
            } else {
                return String.valueOf(packageInfo.versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            logger.errorThrowable(e);
            return "";
        }
    }


    /**
     * 获取 App 的 versionName
     */
    @SuppressWarnings("deprecation")
    public static String getVersionName(Context context, Platform platform) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            // versionName is taken as declared by the package and can be null when none is set.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.errorThrowable(e);
            return "";
        }
    }

    /**
     * 获取 App 的 versionName
     */
    @SuppressWarnings("deprecation")
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.errorThrowable(e);
            return "";
        }
    }

    /**
     * 比较版本号的大小,前者小则返回true, 这里的版本号都的字符串都是x.y.z 格式的
     */
    public static boolean isVersionLessThan(String version1, String version2) {
        try {
            // Null or empty input on either side yields false, as does any segment that is not a
            // plain integer, through the catch below.
            if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
                return false;
            }
            //注意此处为正则匹配，不能用.；
            String[] versionArray1 = version1.split("\\.");
            String[] versionArray2 = version2.split("\\.");

            // Only versions with the same number of segments are compared; 1.2 against 1.2.1 falls
            // through to false.
            if (versionArray1.length == versionArray2.length) {
                for (int i = 0; i < versionArray1.length; i++) {
                    int v1 = Integer.parseInt(versionArray1[i]);
                    int v2 = Integer.parseInt(versionArray2[i]);
                    // Equal segments defer to the next one and the first differing segment
                    // decides; for 1.9.0 against 1.10.0 the second segments 9 and 10 compare as
                    // numbers, giving true.
                    if (v1 == v2) {
                        continue;
                    } else {
                        return Integer.parseInt(versionArray1[i]) < Integer.parseInt(versionArray2[i]);
                    }
                }
            }
            // Reached when every segment matches, so identical versions are not less than each
            // other.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
