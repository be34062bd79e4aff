// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android 4.x), an attribution service with no
// server here: it keeps what it is sent (the config, the events tracked, whether the app is in the
// foreground) and sends nothing. The attribution stays unknown until a test gives one
// (setAttributionForTest), which it then reports to the config's listener as Adjust does.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static boolean resumed;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static synchronized AdjustAttribution getAttribution() {
        return attribution;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static String getSdkVersion() {
        return "android4.38.0";
    }

    /** Test only: the events tracked so far. */
    public static synchronized List<AdjustEvent> getTrackedEventsForTest() {
        return new ArrayList<>(trackedEvents);
    }

    /** Test only: whether onResume came after the last onPause. */
    public static synchronized boolean isResumedForTest() {
        return resumed;
    }

    /** Test only: Adjust's server attributed the install; the config's listener hears it. */
    public static void setAttributionForTest(AdjustAttribution value) {
        OnAttributionChangedListener listener;
        synchronized (Adjust.class) {
            attribution = value;
            listener = config != null ? config.listener : null;
        }
        if (listener != null) {
            // The listener is called at once on the caller's thread; Adjust itself posts it to the
            // main thread.
            listener.onAttributionChanged(value);
        }
    }
}
