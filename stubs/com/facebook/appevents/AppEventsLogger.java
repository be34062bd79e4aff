// Stand-in for the Facebook SDK core's app events logger (com.facebook.android:facebook-core), with
// no server here: it keeps the events it is sent (name, value, parameters) and sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName + (parameters == null ? "" : " " + parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName + " " + valueToSum + (parameters == null ? "" : " " + parameters));
    }

    private static synchronized void record(String event) {
        loggedEvents.add(event);
    }

    /** Test only: the events logged so far. */
    public static synchronized List<String> getLoggedEventsForTest() {
        return new ArrayList<>(loggedEvents);
    }
}
