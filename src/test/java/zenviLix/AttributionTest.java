/*
 * Checks what the app's start sets up for Adjust attribution, crash reports and the install
 * referrer, under Robolectric. Each test first makes a DartSide, then drives the libraries' test
 * hooks or Robolectric's shadows. Adjust, Crashlytics and the analytics queue keep their records
 * across tests in the JVM. So each test takes a size before it acts and checks only what was
 * added. The one test that changes AdjustTracker's params puts them back in a finally block.
 */
package zenviLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import dalteNia.InstallReferrerHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attribution (Adjust), crash reports and the install referrer, as the SDK start set them up. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @Test
    public void attributionIsReportedToAnalytics() throws Exception {
        DartSide dart = new DartSide();
        // Entries queued by the start or by earlier tests are left out by counting from here.
        int before = FlurryHost.queued().size();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.trackerName = "Organic";
        // The attribution goes at once to the listener of the Adjust config, if onCreate was given
        // one.
        Adjust.setAttributionForTest(attribution);
        // Gives work posted by the listener 50 ms to run before the queue is read.
        dart.idleFor(50);
        List<String> added = FlurryHost.queued().subList(before, FlurryHost.queued().size());
        // Its details go under hidden keys (all ""): the event is there, its fields are not.
        assertTrue(added.toString(), added.stream().anyMatch(e -> e.startsWith("JsonEvent(,")));
    }

    @Test
    public void eventsWithATokenGoToAdjust() throws Exception {
        DartSide dart = new DartSide();
        FlurryHost flurry = new FlurryHost(dart.activity).start();
        // level_up gets the token tok42; no_token has none and is expected never to reach Adjust.
        AdjustTracker.setParams(Collections.singletonMap("level_up", "tok42"));
        try {
            int before = Adjust.getTrackedEventsForTest().size();
            flurry.call("logEvent", Arrays.asList("level_up"));
            flurry.call("logEvent", Arrays.asList("no_token"));
            List<AdjustEvent> tracked = Adjust.getTrackedEventsForTest();
            // Of the two events only level_up adds one, so the list grows by exactly 1, and that
            // event's toString shows its token.
            assertEquals(before + 1, tracked.size());
            assertTrue(tracked.get(before).toString().contains("token=tok42"));
        } finally {
            // Reset even on failure, so later tests start from an empty map.
            AdjustTracker.setParams(Collections.<String, String>emptyMap());
        }
    }

    @Test
    public void adjustFollowsTheActivity() throws Exception {
        DartSide dart = new DartSide();
        FlurryHost flurry = new FlurryHost(dart.activity).start();
        // onPause then onStop must leave Adjust paused, and onStart alone must resume it.
        flurry.adapter.onPause(dart.activity);
        flurry.adapter.onStop(dart.activity);
        assertTrue(!Adjust.isResumedForTest());
        flurry.adapter.onStart(dart.activity);
        assertTrue(Adjust.isResumedForTest());
    }

    @Test
    public void aCrashMessageIsReportedOncePerVersion() {
        new DartSide();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        int before = crashlytics.getRecordedForTest().size();
        CrashReporter.reportOnce("load failed");
        CrashReporter.reportOnce("load failed");
        CrashReporter.reportOnce("other");
        List<Throwable> recorded = crashlytics.getRecordedForTest();
        // The repeated "load failed" is recorded once and "other" once: with before at 3 the list
        // ends at 5, and the first new entry holds the first message.
        assertEquals(before + 2, recorded.size());
        assertEquals("load failed", recorded.get(before).getMessage());
    }

    @Test
    public void installReferrerIsFetchedAndStored() throws Exception {
        DartSide dart = new DartSide();
        Context app = dart.activity.getApplication();
        // The phone's part: a Play Store whose referrer service answers this install's referrer.
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 83000000;
        shadowOf(app.getPackageManager()).installPackage(store);
        // The store package, the service and the action it answers are registered, so an intent
        // for that action resolves to this service.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new android.content.IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Robolectric hands this binder to any binding of that component.
        shadowOf(dart.activity.getApplication()).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        // The referrer the test expects to find stored at the end.
                        answer.putString("install_referrer", "utm_source=test&utm_medium=cpc");
                        answer.putLong("referrer_click_timestamp_seconds", 1_700_000_000L);
                        answer.putLong("install_begin_timestamp_seconds", 1_700_000_100L);
                        return answer;
                    }
                });
        // As the SDK start does (it runs once in the test JVM).
        InstallReferrerHelper.getInstance().connect(app);
        // Runs the work queued on the main looper, where Robolectric delivers the service
        // connection and what follows from it, before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=test&utm_medium=cpc", InstallReferrerHelper.getInstance().getStoredReferrer());
    }
}
