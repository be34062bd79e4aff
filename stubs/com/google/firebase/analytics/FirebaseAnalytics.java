// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), a Google service with
// no server here: it keeps the events it is sent (name and parameters) and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        loggedEvents.add(params == null ? name : name + " " + params);
    }

    /** Test only: the events logged so far, each its name and parameters. */
    public synchronized List<String> getLoggedEventsForTest() {
        return new ArrayList<>(loggedEvents);
    }
}
