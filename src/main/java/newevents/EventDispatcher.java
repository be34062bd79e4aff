/*
 * Forwards an event under its key to Analytics.trackMap, first copying any Map payload into a new
 * map with text keys.
 */
package newevents;

import java.util.HashMap;
import java.util.Map;

import garroMex.Analytics;

/**
 * Posts a tracking facade event with its data (a map, or none) to Analytics.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void post(String key, Object data) {
        Map<String, Object> values = null;
        // A payload that is not a Map, null included, is dropped and Analytics gets null values;
        // String.valueOf turns a null key into "null", and keys with the same text overwrite each
        // other.
        if (data instanceof Map) {
            values = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                values.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        Analytics.trackMap(key, values);
    }
}
