/*
 * Holds an untyped data field beside the Payload and ConfigSource types; Payload reuses
 * ConfigData.Config for its config part.
 */
package model_aiface;

import java.util.Map;

/**
 * A config update: its payload carries the remote config and the cached config source.
 */
public class TurnRegistry {
    public Object data;

    public static class ConfigSource {
        public String id;
        public String data;
    }

    public static class Payload {
        public ConfigData.Config config;
        public Map<String, Object> meta;
        public ConfigSource source;
    }
}
