/*
 * Forwards screen views, messages, events and errors to CrashReporter, and times named actions.
 * markStart stores the current time under an action key in a shared map. A later stopTiming or
 * stopTimingWithLimit reads that entry, works out the elapsed milliseconds, reports them if they
 * are in range, and removes the entry. Both sides lock the map, so starts and stops from different
 * threads do not interleave.
 */
package jalmebex;

import strings.StringDecoder;

import android.content.Context;
import android.util.Log;

import zenviLix.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Keyed by action name. A second markStart for the same action overwrites the earlier start
     * time.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void logEvent(Context context, String screenName) {
        CrashReporter.logScreen(context, screenName);
    }

    public static long stopTiming(Context context, String action) {
        // 2147483 is the largest int millisecond count divided by 1000, so this limit excludes
        // almost no positive duration.
        return stopTimingWithLimit(context, action, 2147483);
    }

    // limit is in seconds; the elapsed time is only recorded below it
    public static long stopTimingWithLimit(Context context, String action, int limit) {
        try {
            synchronized (startTimes) {
                Long startTime = startTimes.get(action);
                if (startTime != null) {
                    long duration = System.currentTimeMillis() - startTime;

                    // The cast wraps once the duration passes Integer.MAX_VALUE ms (about 24.8
                    // days). A negative result then fails the time > 0 check.
                    int time = (int) duration;
                    // Whole seconds are compared with the limit, for example with limit 2: 1500 ms
                    // gives 1 and is recorded, while 2500 ms gives 2 and is not. A zero duration
                    // is never recorded.
                    if (time > 0 && time / 1000 < limit) {
                        recordEventWithParams(context, action, null, time);
                    }

                    // The entry is dropped whether or not it was recorded, so a second stop for
                    // the same action returns 0.
                    startTimes.remove(action);
                    return time;
                }
            }
        } catch (Exception e) {
            //ignore
        }
        // Reached when no start was marked for the action, or when something above threw.
        return 0;
    }

    public static void recordEvent(Context context, String action) {
        CrashReporter.recordMessage(context, action);
    }

    public static void recordEventWithValue(Context context, String action, String label) {
        CrashReporter.logEvent(context, action, label);
        return;
    }

    public static void recordEventWithParams(Context context, String action, Map<String, String> params, int time) {
        CrashReporter.trackEventWithValue(context, action, params, time);
    }

    public static void recordEventParams(Context context, String action, Map<String, String> params) {
        CrashReporter.trackEvent(context, action, params);
    }

    public static void recordEventIfInRange(Context context, String action, Map<String, String> params, int time, int limit) {
        // Here time and limit are compared directly, in the same unit. A value out of range is
        // logged at error level instead of reported.
        if (time > 0 && time < limit) {
            CrashReporter.trackEventWithValue(context, action, params, time);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, "")
                    , StringDecoder.decode(new byte[]{}, "") + action + StringDecoder.decode(new byte[]{}, "") + time);
        }
    }

    public static void recordError(Context context, Throwable ex) {
        CrashReporter.recordException(context, ex);
        return;
    }

    public static void markStart(Context context, String action) {
        synchronized (startTimes) {
            startTimes.put(action, System.currentTimeMillis());
        }
    }
}
