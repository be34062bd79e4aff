// Stand-in for the Facebook SDK core's app events logger (com.facebook.android:facebook-core), with
// no server here: the events it is sent go nowhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Dropped here; the Facebook SDK queues events and sends them in batches.
     */
    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }
}
