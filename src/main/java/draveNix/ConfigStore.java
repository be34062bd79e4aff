/*
 * Holds process-wide static state (the Application and a string config map) that is read back
 * through static getters.
 */
package draveNix;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConfigStore {

    private static Application application;

    private static Map<String, String> config = new HashMap<>();

    private static Set<String> configKeys = new HashSet<>();

    public static Set<String> getConfigKeys() {
        return configKeys;
    }

    public static Map<String, String> getConfig() {
        return config;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * A null map is ignored and the previous config stays. An empty map replaces it without
     * counting. A non-empty map also calls ActivityCounter.increment, so the first non-empty
     * config triggers its single event.
     */
    public static void setConfig(Map<String, String> newConfig) {
        if (newConfig == null) {
            return;
        }
        config = newConfig;
        if (!newConfig.isEmpty()) {
            ActivityCounter.getInstance().increment();
        }
    }

    public static String stripMarker(String text) {
        return text.replace(Strings.StringDecoder.decode(
                        new byte[]{},
                        ""), "");
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
