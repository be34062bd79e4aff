/*
 * Collects one entry's fields under the instance lock; readers get a snapshot copy, so later puts
 * do not change a map already returned.
 */
package model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log entry: its fields as key/value text, in the order they were put. A later put of the same
 * key replaces the value.
 */
public class LogItem {
    private final Map<String, String> content = new LinkedHashMap<>();

    public synchronized void putString(String key, String value) {
        content.put(key, value);
    }

    public synchronized Map<String, String> getContent() {
        return new LinkedHashMap<>(content);
    }
}
