/*
 * Nested holder types mirror the stored config file: a root with config and meta, and a config
 * made of named maps plus a base value.
 */
package model_aiface;

import java.util.Map;

/**
 * The remote config as Gson reads it from the stored config file.
 */
public class ConfigData {

    public static class ConfigRoot {
        public Config config;
        public Map<String, Object> meta;
    }

    public static class Config {
        public Map<String, Object> values;
        public ConfigValue baseValue;
        public Map<String, Object> rawValues;
        public Map<String, Object> rawValuesFallback;
        public Map<String, Object> tokenSettings;
        public Map<String, Map<String, String>> trackingParams;
        public Map<String, Object> interstitialConfig;
        public Map<String, Object> userPropertyConfig;
        public Map<String, Object> logConfig;
    }

    public static class ConfigValue {
        /**
         * A primitive float, so a value missing from the file reads as 0.
         */
        public float value;
    }
}
