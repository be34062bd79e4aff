/*
 * Keeps user properties in one shared map; each tracked event sends a copy of that map merged with
 * its own parameters, named by the event's number as text.
 */
package newsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garroMex.Analytics;

/**
 * Numbered events of the tracking facade, sent through Analytics with the user properties set
 * so far (user id, screen name, id list and indexed values).
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();
    /**
     * Guarded by the instance lock that every method holds.
     */
    private final Map<String, Object> properties = new HashMap<>();

    public static EventTracker getInstance() {
        return instance;
    }

    public synchronized void trackEvent(int id, Map<String, String> params) {
        // Properties are copied first and params put over them, so a parameter named "userId"
        // overrides the stored value for this event only.
        Map<String, Object> values = new HashMap<>(properties);
        if (params != null) {
            values.putAll(params);
        }
        Analytics.trackMap(String.valueOf(id), values);
    }

    public synchronized void setIdList(List<Integer> ids) {
        // Stored as a copy, so later changes to the caller's list never reach sent events; null
        // stores an empty list.
        properties.put("ids", ids == null ? new ArrayList<Integer>() : new ArrayList<>(ids));
    }

    public synchronized void setValue(int index, String value) {
        // Index 3 is stored under the key "value3".
        properties.put("value" + index, value);
    }

    public synchronized void setUserId(String userId) {
        properties.put("userId", userId);
    }

    public synchronized void setScreenName(String screenName) {
        properties.put("screen", screenName);
    }
}
