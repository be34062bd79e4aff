/*
 * Stores the whole token set as one JSON string under a single preference key; each getter parses
 * it again and reads one named member. saveToken replaces the previous set rather than merging
 * into it.
 */
package settings_aiface;

import android.text.TextUtils;

import org.json.JSONObject;

import app.prefs.SharedPrefsHelper;
import zenviLix.AppState;

/**
 * The SDK's tokens as the remote config gave them (a JSON object kept in the preferences):
 * the attribution tokens and the channel version.
 */
public class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();
    private static final String TOKENS_KEY = "settings_store_tokens";

    public static SettingsStore getInstance() {
        return instance;
    }

    // SharedPrefsHelper does nothing, and reads the default, while there is no application
    public void saveToken(String tokens) {
        // null is stored as an empty string, which the getters read as no tokens.
        SharedPrefsHelper.putString(AppState.getApplication(), TOKENS_KEY, tokens == null ? "" : tokens);
    }

    private String token(String name) {
        String tokens = SharedPrefsHelper.getString(AppState.getApplication(), TOKENS_KEY, "");
        if (TextUtils.isEmpty(tokens)) {
            return "";
        }
        try {
            // optString gives "" for a missing member; text that is no JSON object throws and also
            // yields "".
            return new JSONObject(tokens).optString(name, "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppsflyerToken() {
        return token("appsflyer");
    }

    public String getAdjustToken() {
        return token("adjust");
    }

    public String getValue() {
        return token("value");
    }

    public String getVersion() {
        return token("version");
    }
}
