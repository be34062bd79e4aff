/*
 * Keeps per-install usage counters in shared preferences and turns them into analytics events for
 * Firebase, Adjust and the logger from Config. trackSession is the entry point: it records the
 * first-use time, resets the session count when a 24-hour window rolls over, increments the
 * session and event counters, then fires events tied to count thresholds. Only one instance
 * exists, reached through getInstance, and its Firebase handle is set lazily, so checkPrompts does
 * nothing until a session has been tracked or initFirebase called. The counter keys are static
 * fields filled once at class load.
 */
package SyvoMex;

import Strings.StringDecoder;
import app.prefs.SharedPrefsHelper;

import android.os.Bundle;
import android.text.format.DateUtils;

import app.sdk.Config;

import com.google.firebase.analytics.FirebaseAnalytics;

import garroMex.Analytics;

import zenviLix.AdjustTracker;

import java.util.HashSet;
import java.util.Set;


public class SdkBootstrap {

    /**
     * Public, unlike the other keys; it names the lifetime event counter that trackSession
     * increments and never resets.
     */
    public static String eventCountKey = "";
    private static String firstUseTimeKey = "";
    private static String sessionCountKey = "";
    private static String promptCountKey = "";
    private static String promptShownKey = "";
    private static String lastSyncTimeKey = "";

    private final String tag = StringDecoder.decode(new byte[]{}, "");

    /**
     * Filled lazily by initTracking with the session counts 3, 5, 8 and 12 that maybeLogMilestone
     * reports; while null, maybeLogMilestone does nothing.
     */
    private Set<Integer> trackedEvents = null;
    /**
     * Set once by initFirebase; both event methods return early while it is null.
     */
    private FirebaseAnalytics firebaseAnalytics = null;

    /**
     * Eager singleton; the private constructor does no work, so creating it before the static
     * block runs reads no key.
     */
    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    static
    {
        lastSyncTimeKey = StringDecoder.decode(new byte[]{}, "");
        firstUseTimeKey = StringDecoder.decode(new byte[]{}, "");
        sessionCountKey = StringDecoder.decode(new byte[]{}, "");
        eventCountKey = StringDecoder.decode(new byte[]{}, "");
        promptCountKey = StringDecoder.decode(new byte[]{}, "");
        promptShownKey = StringDecoder.decode(new byte[]{}, "");
    }

    private SdkBootstrap()
    {

    }

    public static SdkBootstrap getInstance()
    {
        return INSTANCE;
    }

    /**
     * Saves the current time as first use only when none is stored (0 reads as unset), so later
     * calls keep the first value; the milestone set and the Firebase handle are likewise built
     * only while still null.
     */
    private void initTracking()
    {
        long startTime = SharedPrefsHelper.getLong(Config.getApplication(), firstUseTimeKey, 0);
        if (startTime == 0)
        {
            startTime = System.currentTimeMillis();
            SharedPrefsHelper.putLong(Config.getApplication(), firstUseTimeKey, startTime);
        }

        if (trackedEvents == null)
        {
            trackedEvents = new HashSet<Integer>();
            trackedEvents.add(3);
            trackedEvents.add(5);
            trackedEvents.add(8);
            trackedEvents.add(12);
        }

        initFirebase();
    }

    // Moves the stored time forward by whole days once 24 hours have passed; true when that happened.
    private boolean advanceDayIfNeeded()
    {
        // A missing value reads as 0, which makes diff huge; that case then stores the current
        // time instead of epoch plus whole days.
        long storedTime = SharedPrefsHelper.getLong(Config.getApplication(), lastSyncTimeKey, 0);
        long currentTime = System.currentTimeMillis();
        long currentHour = currentTime / 1000 / 60 / 60;
        long storedHour = storedTime / 1000 / 60 / 60;
        // Whole-hour difference; stored 10:00 on day 1 and now 09:00 on day 4 gives 71 hours,
        // daysPassed 2, so the stored time moves 48 hours to 10:00 on day 3, keeping the window
        // aligned to the original hour rather than to now.
        int diff = (int) currentHour - (int) storedHour;
        if (diff >= 24)
        {
            int daysPassed = diff / 24;
            long hours = daysPassed * 24;
            long millis = DateUtils.HOUR_IN_MILLIS;
            long totalMillis = hours * millis;

            long newStoredTime = storedTime + totalMillis;
            if (storedTime == 0)
                newStoredTime = currentTime;

            SharedPrefsHelper.putLong(Config.getApplication(), lastSyncTimeKey, newStoredTime);
            return true;
        }

        return false;
    }

    /**
     * Whole 24-hour periods since first use, truncated, so 47 hours gives 1; returns 0 when no
     * first use is stored.
     */
    private long daysSinceFirstUse()
    {
        long firstTime = SharedPrefsHelper.getLong(Config.getApplication(), firstUseTimeKey, 0);
        if (firstTime == 0)
            return 0;

        long currentTime = System.currentTimeMillis();

        long diffMillis = currentTime - firstTime;
        long oneDay = DateUtils.DAY_IN_MILLIS;
        return diffMillis / oneDay;
    }

    /**
     * Logs a Firebase event only for a session count in trackedEvents and only within the first 24
     * hours after first use; each of the four counts has its own branch and event name.
     */
    private void maybeLogMilestone(int milestone)
    {
        if(firebaseAnalytics == null)
        {
            return;
        }

        if(trackedEvents == null)
        {
            return;
        }

        if(!trackedEvents.contains(milestone))
        {
            return;
        }

        long days = daysSinceFirstUse();
        if(days != 0)
        {
            return;
        }

        if(milestone == 3)
        {
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        }
        else if(milestone == 5)
        {
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        }
        else if(milestone == 8)
        {
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        }
        else if(milestone == 12)
        {
            firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        }
    }

    /**
     * Order matters: initTracking runs first so the first-use time and Firebase handle exist
     * before the milestone and prompt checks read them, and the rollover check precedes the
     * increment.
     */
    public void trackSession()
    {
        try
        {
            StringDecoder.decode(new byte[]{}, "");
            initTracking();

            if(advanceDayIfNeeded())
            {
                // Resetting before the increment makes the first session after a rollover count as
                // 1, so the 5 and 8 checks below can fire again in a new window.
                SharedPrefsHelper.putInt(Config.getApplication(), sessionCountKey, 0);
            }

            int sessionCount = SharedPrefsHelper.getInt(Config.getApplication(), sessionCountKey, 0);
            sessionCount = sessionCount + 1;
            SharedPrefsHelper.putInt(Config.getApplication(), sessionCountKey, sessionCount);


            // Lifetime counter: unlike sessionCount it is never reset here.
            int eventCount = SharedPrefsHelper.getInt(Config.getApplication(), eventCountKey, 0);
            eventCount = eventCount + 1;
            SharedPrefsHelper.putInt(Config.getApplication(), eventCountKey, eventCount);

            // Tied to the session count of the current 24-hour window, so each Adjust event can
            // fire once in every window that reaches it.
            if(sessionCount == 5)
            {
                AdjustTracker.trackEventByName(StringDecoder.decode(new byte[]{}, ""));
            }

            if(sessionCount == 8)
            {
                AdjustTracker.trackEventByName(StringDecoder.decode(new byte[]{}, ""));
            }

            // Separate try so a failure building or logging this bundle still lets the milestone
            // and prompt steps below run.
            try
            {
                // Once the lifetime count reaches 8 this fires on every later session, not just
                // once.
                if (eventCount >= 8)
                {
                    if (Config.getEventLogger() != null)
                    {
                        // The stored float defaults to 0 when absent, which makes the sent value
                        // 0; a stored 2.0 is sent as 15.7.
                        float value = SharedPrefsHelper.getFloat(Config.getApplication(), StringDecoder.decode(new byte[]{}, ""), (float)0.0);
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        bundle.putFloat(StringDecoder.decode(new byte[]{}, ""), value * (float)7.85);
                        bundle.putString(StringDecoder.decode(new byte[]{}, ""), Analytics.getStoredValue());
                        bundle.putString(StringDecoder.decode(new byte[]{}, ""), Analytics.getSdkVersion());
                        bundle.putLong(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                        Config.getEventLogger().logEvent(StringDecoder.decode(new byte[]{}, ""), bundle);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Runs after both counters are saved, so the milestone check and the prompt counter
            // both see this session.
            maybeLogMilestone(sessionCount);
            // true marks a session call, the only case in which the day-0 counter is incremented.
            showPromptIfDue(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // Counts sessions on the first day; on the second day logs each reached threshold once.
    private void showPromptIfDue(boolean isSession)
    {
        // Day 0 counts sessions, day 1 reports them, and any later day stops all work.
        long days = daysSinceFirstUse();
        if(days > 1)
        {
            return;
        }

        // Returns before touching the counter, so a checkPrompts call before any session leaves
        // stored state unchanged.
        if(firebaseAnalytics == null)
        {
            return;
        }

        int requiredPromptCount = SharedPrefsHelper.getInt(Config.getApplication(), promptCountKey, 0);
        // On day 0 only session calls count; a checkPrompts call on day 0 passes through the tests
        // below but, with days not 1, logs nothing.
        if(days == 0 && isSession)
        {
            requiredPromptCount = requiredPromptCount + 1;
            SharedPrefsHelper.putInt(Config.getApplication(), promptCountKey, requiredPromptCount);

            return;
        }

        // Fewer than 3 day-0 sessions: nothing is logged and the shown flag stays unset.
        if(requiredPromptCount < 3)
        {
            return;
        }

        if(days == 1)
        {
            boolean promptShown = SharedPrefsHelper.getBoolean(Config.getApplication(), promptShownKey, false);
            if(promptShown)
            {
                return;
            }

            // Ascending, so every threshold at or below the day-0 count is reported: a count of 9
            // logs the events for indices 0, 1 and 2.
            int[] thresholds = { 3, 5, 8, 12, 15, 20, 25 };

            for (int i = 0; i < thresholds.length; i++)
            {
                if (requiredPromptCount < thresholds[i])
                {
                    continue;
                }

                String eventName = "";
                switch (i)
                {
                    case 0:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 3:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 4:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 5:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 6:
                        eventName = StringDecoder.decode(new byte[]{}, "");
                        break;
                }
                firebaseAnalytics.logEvent(eventName, null);
            }

            // Set after the loop, so day-1 reporting happens at most once, whether reached from
            // trackSession or checkPrompts.
            SharedPrefsHelper.putBoolean(Config.getApplication(), promptShownKey, true);
        }
    }

    /**
     * Creates the handle from the Config application at most once; later calls keep the first
     * instance.
     */
    public void initFirebase()
    {
        if (firebaseAnalytics == null)
        {
            firebaseAnalytics = FirebaseAnalytics.getInstance(Config.getApplication());
        }
    }

    /**
     * Runs the day-1 check without counting a session.
     */
    public void checkPrompts()
    {
        showPromptIfDue(false);
    }
}
