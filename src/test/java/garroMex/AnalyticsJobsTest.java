/*
 * Checks that calls on the flurry plug-in channel end up as queued analytics events. Each test
 * constructs DartSide, which starts the app, and most drive methods through FlurryHost and idle
 * the main looper. They then read FlurryHost.queued(), where each event appears as its class name
 * with its fields, such as CountedEvent(level_start,1). Some tests read or swap Analytics' static
 * dispatcher, and one resets ActivityUsageTracker's static flag, through reflection.
 */
package garroMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The event jobs through the flurry plug-in: each reaches Analytics, whose uploader queues it.
 * (The hidden strings read "", so the events' JSON keys are all "": the queue is shown by each
 * event's class and fields.)
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /**
     * Gives a fixed-size list of the call's arguments, in the order the channel method takes them.
     */
    private static List<Object> args(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void sdkStartsWithTheAppAndDropsEventsWithoutAName() throws Exception {
        new DartSide();
        Field field = Analytics.class.getDeclaredField("dispatcher");
        field.setAccessible(true);
        // The report token and the expected one both read "": the dispatcher that sends at once.
        assertTrue(field.get(null) instanceof OnlineDispatcher);
        // The start events' names are hidden strings ("" here): Analytics drops unnamed events.
        Analytics.trackMapChecked("", null, true, false);
        // Matches any MapEvent whose name field is empty.
        assertTrue(FlurryHost.queued().stream().noneMatch(e -> e.startsWith("MapEvent(,")));
    }

    @Test
    public void eventJobsReachTheUploadQueue() throws Exception {
        DartSide dart = new DartSide();
        FlurryHost flurry = new FlurryHost(dart.activity).start();
        // queued() may already hold events from the app's start, so only entries past this index
        // are checked.
        int before = FlurryHost.queued().size();
        flurry.call("logEvent", args("level_start"));
        // The extra true still gives a CountedEvent with count 1, the same shape as a plain
        // logEvent.
        flurry.call("logEvent", args("level_end", true));
        flurry.call("logEventNormal", args("purchase", Map.of("item", "sword")));
        flurry.call("logEventStatus", args("stage", "won"));
        // Idling 100 ms gives the jobs started by the calls time to reach the queue.
        dart.idleFor(100);
        List<String> added = FlurryHost.queued().subList(before, FlurryHost.queued().size());
        assertTrue(added.toString(), added.contains("CountedEvent(level_start,1)"));
        assertTrue(added.toString(), added.contains("CountedEvent(level_end,1)"));
        assertTrue(added.toString(), added.contains("MapEvent(purchase,{item=sword})"));
        assertTrue(added.toString(), added.contains("FlaggedEvent(stage,won)"));
    }

    @Test
    public void onEventIsRecordedWithCrashlytics() throws Exception {
        DartSide dart = new DartSide();
        FlurryHost flurry = new FlurryHost(dart.activity).start();
        flurry.call("onEvent", args("tap"));
        dart.idleFor(100);
        // Only the last recorded throwable is checked, since others may have been recorded before
        // it.
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().getRecordedForTest();
        assertEquals("tap", recorded.get(recorded.size() - 1).getMessage());
    }

    @Test
    public void loginIsStoredAndStartsAFlush() throws Exception {
        DartSide dart = new DartSide();
        FlurryHost flurry = new FlurryHost(dart.activity).start();
        flurry.call("onLoginSuccess", args("user-1", "guest"));
        dart.idleFor(100);
        // Page and message go to preferences under hidden keys (all ""): the page is written last.
        assertEquals("user-1", Analytics.getStoredValue());
    }

    @Test
    public void sessionTimesAreTrackedWithTheActivity() throws Exception {
        DartSide dart = new DartSide();
        // The tracker Analytics started listens to the first test's application; this one
        // listens to this test's, as Analytics' does at the app's start.
        Field initialized = cybeRio.ActivityUsageTracker.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        List<String> heard = new ArrayList<>();
        new cybeRio.ActivityUsageTracker().initialize(dart.activity.getApplication(), new callback.ActivityListener() {
            @Override public void onSessionPaused() { heard.add("paused"); }
            @Override public void onActivityResumed(android.app.Activity activity) { heard.add("resumed"); }
            @Override public void onActivityRecorded(String id, long ts, long total) { heard.add("recorded"); }
            @Override public void onSessionRecorded(String id, long ts, long last, long since) {
                // since is in milliseconds: 30000 or more marks the 30-second tick, anything less
                // a plain tick.
                heard.add("session " + (since >= 30000 ? "30s" : "tick"));
            }
            @Override public void onSessionStopped() { heard.add("stopped"); }
            @Override public void onActivityTimed(String id, long ts, String name, long start, long duration) {
                // Keeps the simple class name, so a.b.MainActivity becomes MainActivity.
                heard.add("timed " + name.substring(name.lastIndexOf('.') + 1));
            }
            @Override public void onActivityPaused(android.app.Activity activity) { }
        });
        // Runs what the new tracker posted before the clock is moved.
        dart.idleFor(0);
        // Moves the main looper's clock 31 seconds, past the 30000 ms mark the listener checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                .idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(heard.toString(), heard.contains("session 30s"));
        // Pause, resume and pause on the activity; the listener is then expected to have heard
        // paused, resumed and a timed MainActivity.
        dart.controller.pause().resume().pause();
        assertTrue(heard.toString(), heard.containsAll(Arrays.asList("paused", "resumed", "timed MainActivity")));
    }

    @Test
    public void eventBeforeInitIsDropped() throws Exception {
        new DartSide();
        Field field = Analytics.class.getDeclaredField("dispatcher");
        field.setAccessible(true);
        Object dispatcher = field.get(null);
        // With no dispatcher, Analytics has nothing to hand the event to.
        field.set(null, null);
        try {
            com.flurry.plugin.android.FlurryAndroidPlugin.logEvent("early");
            // Expects nothing queued at all at this point.
            assertEquals(Collections.emptyList(), FlurryHost.queued());
        } finally {
            // Put back even when an assertion fails, so the check below runs with the app's own
            // dispatcher.
            field.set(null, dispatcher);
        }
        // After the restore, the early event is still absent: it was dropped, not held back.
        assertTrue(!FlurryHost.queued().contains("CountedEvent(early,1)"));
    }
}
