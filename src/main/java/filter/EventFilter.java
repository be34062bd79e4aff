/*
 * Both checks ignore their second argument and pass any event or action that is not null. The
 * shared instance holds no state.
 */
package filter;

import java.util.Map;

/**
 * Decides which analytics events are sent. No conditions are configured, so every named event
 * passes.
 */
public class EventFilter {
    private static final EventFilter instance = new EventFilter();

    public static EventFilter getInstance() {
        return instance;
    }

    public boolean matchesMap(String event, Map<String, Object> values) {
        return event != null;
    }

    public boolean matchesString(String action, String value) {
        return action != null;
    }
}
