package settings_aiface;

import android.content.Context;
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

    public void saveToken(String tokens) {
        Context context = AppState.getApplication();
        if (context != null) {
            SharedPrefsHelper.putString3(context, TOKENS_KEY, tokens == null ? "" : tokens);
        }
    }

    private String token(String name) {
        Context context = AppState.getApplication();
        String tokens = context == null ? "" : SharedPrefsHelper.getString3(context, TOKENS_KEY, "");
        if (TextUtils.isEmpty(tokens)) {
            return "";
        }
        try {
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
