/*
 * Wraps one private SharedPreferences file in static typed getters and setters, plus package-info
 * helpers for the version code, manifest meta-data and the debuggable flag. getPreferences opens
 * the file lazily and caches it in a static field, so the context of the first call decides the
 * instance every later call uses. Each getter returns its default when the context is null or the
 * stored value has another type. Each setter does nothing on a null context and otherwise commits
 * at once.
 */
package app.prefs;

import Strings.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Suppresses the lint warning about commit(), which every setter here uses to write synchronously
 * instead of apply().
 */
@SuppressLint("ApplySharedPref")
public class SharedPrefsHelper {

    /**
     * Set by the first getPreferences call and never reset, then shared by every method of this
     * class.
     */
    private static SharedPreferences preferences;


    /**
     * On API 28 and later this reads the long version code, else the int field. The value passes
     * through String.valueOf and parseInt, so a long above Integer.MAX_VALUE throws
     * NumberFormatException. getLongVersionCode packs versionCodeMajor into the upper 32 bits, so
     * any non-zero major makes the value that large.
     */
    public static int getVersionCode(Context context) {
        int versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
        return versionCode;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot open the file twice; once
     * the field is set, the context passed in is ignored.
     */
    private static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            // The file name is the package name followed by a suffix from StringDecoder.
            preferences = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Opens the preferences early, with the application as their context.
     */
    public static void init(Context context) {
        getPreferences(context);
    }

    public static float getFloat(Context context, String key, float defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        try {
            return getPreferences(context).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {

        if (context == null) {
            return defaultValue;
        }
        try {
            return getPreferences(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {

        if (context == null) {
            return defaultValue;
        }
        try {
            return getPreferences(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        try {
            return getPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    /**
     * The boxed defaultValue is unboxed for the lookup, so it must be non-null whenever the
     * context is non-null.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        try {
            return getPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static String getMetaDataString(Context context, String name) {

        try {

            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // A name absent from the bundle yields null. A missing meta-data bundle throws here,
            // is caught, and falls through to the empty-string return.
            return bundle.getString(name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Flags 0 request no extra package details; the result is null when the package name is not
     * found.
     */
    public static PackageInfo getPackageInfo(Context context) {

        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application's flags.
     */
    public static boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static void putFloat(Context context, String key, float value) {

        if (context == null) return;
        // commit() blocks the calling thread until the write finishes, and its boolean result is
        // discarded.
        getPreferences(context).edit().putFloat(key, value).commit();

    }

    public static void putInt(Context context, String key, int value) {

        if (context == null) return;
        getPreferences(context).edit().putInt(key, value).commit();

    }

    public static void putString(Context context, String key, String value) {

        if (context == null) return;
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {

        if (context == null) return;
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {

        if (context == null)
            return;
        getPreferences(context).edit().putBoolean(key, value).commit();

    }

}
