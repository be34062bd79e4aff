/*
 * Plain public fields that start unset, so a payload without events leaves the list null. Each
 * Event carries its own expiry alongside its descriptive strings.
 */
package event_aiface;

import java.util.List;

/**
 * Subscription events the server pushes; each is valid until its expireTime (ElapsedTimer time).
 */
public class EventBatch {
    public List<Event> events;

    public static class Event {
        public long id;
        public String name;
        public String category;
        public long expireTime;
        public String tag;
        public String params;
    }
}
