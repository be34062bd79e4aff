/*
 * Calls the plug-in's entry jobs through the host's adapter and checks their effects. These cover
 * the callbacks sent after init, the lifecycle jobs and what they change in AppState, the jobs
 * that answer locale and time, and the PluginHub callbacks that reach the host. A new host is
 * started per test by the field initialisers. Tests that look at callbacks settle the looper first
 * so that the delayed start has run.
 */
package app.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import data.records.RecordStrings;
import garsaTra.PluginHub;
import TordaTro.TrackingFacade;
import zenviLix.AppState;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flurry plug-in's entry jobs, called through its adapter as the SDK host does. */
@RunWith(RobolectricTestRunner.class)
public class FlurryEntryTest {
    private final DartSide dart = new DartSide();
    private final FlurryHost flurry = new FlurryHost(dart.activity).start();

    /** Runs what the entry posted for later (the start after init comes 10 ms after it). */
    static void settle() {
        // Twenty milliseconds covers the 10 ms delay; a longer delay posted by the entry would be
        // missed here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private Object call(String job, Object... args) throws Exception {
        return flurry.call(job, Arrays.asList(args));
    }

    @Test
    public void initTellsSuccessStuffTurnAndInviteCode() {
        settle();
        List<String> heard = flurry.heard;
        int success = heard.indexOf("init success");
        assertTrue(heard.toString(), success >= 0);
        // The three callbacks come in consecutive order: success, then stuff turn with the
        // facade's availability, then invite code with its device id.
        assertEquals(success + 1, heard.indexOf("stuff turn " + TrackingFacade.getInstance().isDeviceAvailable()));
        assertEquals(success + 2, heard.indexOf("invite code " + TrackingFacade.getInstance().getDeviceId()));
    }

    @Test
    public void lifecycleCallsReachTheTracker() throws Exception {
        call("onPause");
        // Pausing turns sdkEnabled off, and only the later resume turns it back on.
        assertFalse(AppState.sdkEnabled);
        call("onStop");
        call("onStart");
        call("onResume");
        assertTrue(AppState.sdkEnabled);
        call("onActivityResult", 1, 0, null);
        call("onDestroy");
        // Destroy clears the current activity; the create after it sets the host's activity again.
        assertNull(AppState.getCurrentActivity());
        call("onCreate", (Object) null);
        assertSame(dart.activity, AppState.getCurrentActivity());
    }

    @Test
    public void infoJobsAnswer() throws Exception {
        // serverTimeMillis must lie between two readings of getElapsedSinceLaunch, so it answers
        // the time since launch, not the wall clock.
        long before = AppState.getElapsedSinceLaunch();
        assertEquals(Locale.getDefault().getCountry(), call("countryCode"));
        // The language of the app's configuration (its hidden separators read empty, so the first two letters).
        assertEquals(AppState.getApplication().getResources().getConfiguration().locale.toString().substring(0, 2),
                call("countryLanguageCode"));
        // ipCountryCode answers whatever the facade's getString gives.
        assertEquals(TrackingFacade.getInstance().getString(), call("ipCountryCode"));
        long time = (Long) call("serverTimeMillis");
        assertTrue(time >= before && time <= AppState.getElapsedSinceLaunch());
    }

    @Test
    public void callbacksReachTheListeners() {
        settle();
        // Drops init's callbacks so that the list below holds only the five calls made here.
        flurry.heard.clear();
        PluginHub hub = PluginHub.getInstance();
        hub.onInterstitialAdShow("i1");
        hub.onBannerClicked("b1");
        hub.onRewardedVideoAdPlayStart("r1");
        hub.onReward("r1");
        RecordStrings purchase = new RecordStrings();
        purchase.name = "p1";
        // The unconsumed-items callback answers true once it has been handed to a listener.
        assertTrue(hub.onBillingIapUnconsumedItemUpdated(Collections.singletonList(purchase)));
        assertEquals(Arrays.asList("interstitial shown i1", "banner clicked b1", "rewarded shown r1",
                "reward r1", "unconsumed items [{\"name\":\"p1\"}]"), flurry.heard);
    }
}
