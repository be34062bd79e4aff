/*
 * String constants used as event keys, for example with EventDispatcher.post.
 */
package newevents;

/**
 * The events the tracking facade posts.
 */
public class EventKeys {
    public static final String DEVICE_INFO = "device_info";
    public static final String ACTIVITY_START = "activity_start";
    public static final String ACTIVITY_STOP = "activity_stop";
}
