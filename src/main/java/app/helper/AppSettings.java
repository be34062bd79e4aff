/*
 * Reads the stored user id and message token from the app's preferences through SharedPrefsHelper,
 * using the keys in PrefKeys.
 */
package app.helper;

import app.prefs.SharedPrefsHelper;
import cybeLia.AppContext;
import garroMex.PrefKeys;

/**
 * The analytics account settings, kept in the app's preferences: the user id (uid) and the
 * message token that the event server issued.
 */
public class AppSettings {

    /**
     * The user id as text, "" before one is stored.
     */
    public static String getUidText() {
        long uid = getUid();
        // Zero or a negative stored value also gives "".
        return uid > 0 ? String.valueOf(uid) : "";
    }

    public static long getUid() {
        // 0 means no uid has been stored.
        return SharedPrefsHelper.getLong(AppContext.getContext(), PrefKeys.uidKey, 0L);
    }

    public static String getMsgId() {
        return SharedPrefsHelper.getString(AppContext.getContext(), PrefKeys.msgIdKey, "");
    }
}
