/*
 * Answers version questions for the Android app. The target-SDK checks read the declared target
 * level from the context's ApplicationInfo. The OS checks compare Build.VERSION.SDK_INT against
 * named API levels. The package lookups ask PackageManager for a package's version code or version
 * name. isVersionLessThan compares two dotted version strings without touching the system. Every
 * method is static and the private constructor blocks instances, so the only thing shared is the
 * log tag.
 */
package com.example.media_util.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

public class AppVersionUtils {
    private static final String logTag = "com.example.media_util.utils.OooOo";

    private AppVersionUtils() {
        //no instance
    }
    /**
     * True when the app declares a target of API 24 or higher; this is the manifest's target, not
     * the device's OS level, which the SDK_INT-based methods below check.
     */
    public static boolean isTargetSdk24OrLater(@NonNull Context context) {
        return getTargetSdkVersion(context) >= Build.VERSION_CODES.N;
    }

    public static boolean isTargetSdk21OrLater(@NonNull Context context) {
        return getTargetSdkVersion(context) >= Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * Every isTargetSdk check reads its level here, e.g. 28 for an app that targets Pie.
     */
    public static int getTargetSdkVersion(@NonNull Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * 获取VersionCode
     *
     * @param context 上下文
     * @return versionCode
     */
    public static String getOwnVersionCode(Context context) {
        // Delegates to getVersionCode with this app's own package, so the same
        // empty-string-on-failure rule applies.
        return getVersionCode(context, context.getPackageName());

    }

    /**
     * 获取VersionCode
     *
     * @param context     上下文
     * @param packageName packageName
     * @return versionCode
     */
    public static String getVersionCode(Context context, String packageName) {
        // Stays empty if the lookup fails, so an unknown package yields an empty string instead of
        // an exception.
        String versionCode = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The versionCode field is deprecated from API 28, so newer devices read
            // getLongVersionCode; either value becomes a decimal string, e.g. 1024 turns into
            // "1024".
            if (isPieOrLater()) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                //noinspection deprecation
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; it is logged and the empty default is
            // returned.
            Log.e(logTag, e.toString());
        }
        return versionCode;
    }

    public static boolean  isTargetSdk23OrLater(@NonNull Context context) {
        return getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    public static boolean isTargetSdk26OrLater(@NonNull Context context) {
        return getTargetSdkVersion(context) >= Build.VERSION_CODES.O;
    }
    // Honeycomb - Android 3.0
    public static boolean isHoneycombOrLater() {
        // Same check as isAtLeastApi11.
        return isAtLeastApi11();
    }

    // 5.0
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // 7.0
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    // 6.0
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
    public static boolean isAtLeastApi12() {
        return Build.VERSION_CODES.HONEYCOMB_MR1 <= Build.VERSION.SDK_INT;
    }
    public static boolean isAtLeastApi11() {
        return Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT;
    }
    // 获取VersionName
    public static String getOwnVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    // 4.4
    public static boolean isKitKatOrLater() {
        return Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT;
    }

    /**
     * A < B
     *
     * @param a 小版本号
     * @param b 大版本号
     * @return boolean
     */
    public static boolean isVersionLessThan(String a, String b) {
        try {
            // A null or empty side counts as not less, so the result is false.
            if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
                return false;
            }
            // 得到数组A版本号
            String[] arr1 = a.split("\\.");
            // 得到数组B版本号
            String[] arr2 = b.split("\\.");

            // Only versions with the same number of dot-separated segments are compared; "1.2"
            // against "1.2.0" skips the loop and returns false.
            if (arr1.length == arr2.length) {
                // 如果版本号的结构相同则逐一向后比较各节点的值
                for (int i = 0; i < arr1.length; i++) {
                    // Segments are compared as integers from left to right, and the first unequal
                    // pair decides: "1.2.9" against "1.10.0" meets 2 < 10 and returns true. Equal
                    // versions run out the loop and return false.
                    if (Integer.parseInt(arr1[i]) == Integer.parseInt(arr2[i])) {
                        continue;
                    } else {
                        if (Integer.parseInt(arr1[i]) < Integer.parseInt(arr2[i])) {
                            // A < B
                            return true;
                        } else {
                            // A >= B
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric segment makes parseInt throw; the trace is printed and false is
            // returned.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取versionName
     *
     * @param context     上下文
     * @param packageName packageName
     * @return versionName
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The versionName field is returned as is; only a missing package falls back to the
            // empty default.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, e.toString());
        }
        return versionName;
    }
}
