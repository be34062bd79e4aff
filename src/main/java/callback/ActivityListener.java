/*
 * Callback for the activity usage tracker: session pauses and stops, resumed and paused
 * activities, and recorded times per session and per activity.
 */
package callback;

import android.app.Activity;

/**
 * What the activity usage tracker reports: sessions, activity times and pauses.
 */
public interface ActivityListener {

    void onSessionPaused();

    void onActivityResumed(Activity activity);

    void onActivityRecorded(String sessionId, long sessionTimestamp, long totalSessionTime);

    void onSessionRecorded(String sessionId, long sessionTimestamp, long lastTickTime, long sinceLastTick);

    void onSessionStopped();

    void onActivityTimed(String sessionId, long sessionTimestamp, String activityName, long startTime, long duration);

    void onActivityPaused(Activity activity);
}
