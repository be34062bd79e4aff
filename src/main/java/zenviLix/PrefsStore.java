/*
 * Passes the tracker's preference reads and writes straight to SharedPrefsHelper, and wraps
 * JSONObject.put so callers need no try block. Every method is static and the class keeps no state
 * of its own; keys, defaults and the scope of the preferences are all SharedPrefsHelper's.
 */
package zenviLix;

import android.content.Context;

import org.json.JSONObject;

import app.prefs.SharedPrefsHelper;

/**
 * The attribution tracker's store: preferences (app.prefs.SharedPrefsHelper) and JSON fields.
 */
public class PrefsStore {

    public static boolean isDebug(Context context) {
        // A null context answers false without reaching the helper.
        return context != null && SharedPrefsHelper.isDebuggable(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return SharedPrefsHelper.getString(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPrefsHelper.putString(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return SharedPrefsHelper.getLong(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPrefsHelper.putLong(context, key, value);
    }

    public static void putJsonString(JSONObject json, String key, String value) {
        putJsonValue(json, key, value);
    }

    /**
     * The long is boxed to a Long before it reaches putJsonValue.
     */
    public static void putJsonLong(JSONObject json, String key, long value) {
        putJsonValue(json, key, value);
    }

    /**
     * Any exception from put is caught and printed, so a bad key or value never reaches the
     * caller. A null json throws NullPointerException, which the catch also swallows, so the write
     * is silently lost.
     */
    public static void putJsonValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
