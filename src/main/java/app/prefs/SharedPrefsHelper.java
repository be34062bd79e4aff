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

@SuppressLint("ApplySharedPref")
public class SharedPrefsHelper {

    private static SharedPreferences preferences;


    public static int getVersionCode(Context mContext) {
        int versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(mContext).getLongVersionCode()));
        } else {
            versionCode = Integer.parseInt(String.valueOf(getPackageInfo(mContext).versionCode));
        }
        return versionCode;
    }

    private static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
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

    public static float getFloat3(Context mContext, String key, float defaultValue) {

        if (mContext == null) {
            return defaultValue;
        }

        try {
            return getPreferences(mContext).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static int getInt3(Context mContext, String key, int defaultValue) {

        if (mContext == null) {
            return defaultValue;
        }
        try {
            return getPreferences(mContext).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static long getLong3(Context mContext, String key, long defaultValue) {

        if (mContext == null) {
            return defaultValue;
        }
        try {
            return getPreferences(mContext).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static String getString3(Context mContext, String key, String defaultValue) {

        if (mContext == null) {
            return defaultValue;
        }

        try {
            return getPreferences(mContext).getString(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static Boolean getBoolean3(Context mContext, String key, Boolean defaultValue) {

        if (mContext == null) {
            return defaultValue;
        }

        try {
            return getPreferences(mContext).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // The hidden keys all read as "", so a key may hold a value of another type.
            return defaultValue;
        }
    }

    public static String getMetaDataString(Context mContext, String name) {

        try {

            ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            return bundle.getString(name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static PackageInfo getPackageInfo(Context mContext) {

        PackageManager manager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static boolean isDebuggable(Context mContext) {
        return (0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static void putFloat3(Context mContext, String key, float value) {

        if (mContext == null) return;
        getPreferences(mContext).edit().putFloat(key, value).commit();

    }

    public static void putInt3(Context mContext, String key, int value) {

        if (mContext == null) return;
        getPreferences(mContext).edit().putInt(key, value).commit();

    }

    public static void putString3(Context mContext, String key, String value) {

        if (mContext == null) return;
        getPreferences(mContext).edit().putString(key, value).commit();
    }

    public static void putLong3(Context mContext, String key, long value) {

        if (mContext == null) return;
        getPreferences(mContext).edit().putLong(key, value).commit();
    }

    public static void putBoolean3(Context mContext, String key, boolean value) {

        if (mContext == null)
            return;
        getPreferences(mContext).edit().putBoolean(key, value).commit();

    }

}
