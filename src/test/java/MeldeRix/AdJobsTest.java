/*
 * Drives the flurry plug-in's ad jobs under Robolectric. Each test calls start, which builds a
 * fresh DartSide and FlurryHost and pushes a remote config carrying an ad unit id and the
 * interstitial's chance. The test then calls jobs by name through call and checks three things:
 * the answers, the events collected in flurry.heard, and the AdView children of the activity's
 * content view. start clears heard only after the config has settled, so assertions see just what
 * the jobs produced. Both start and call idle for 100 ms, so callbacks a job posts, such as a
 * banner's close, have run before anything is checked.
 */
package MeldeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenviLix.AdsManager;

/**
 * The ad jobs through the flurry plug-in, after the host has handed the app a remote config
 * whose ad unit id (under the hidden key, which reads as "") the Google Mobile Ads stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * The unit most tests put in the config; tests that need no ad to be ready pass "refused"
     * instead, for which hasRewardedVideoAd and hasInterstitialAd answer false.
     */
    static final String UNIT = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Both fields are replaced on every start call, so each test works on its own app and plug-in;
     * call, banners and the assertions all read them.
     */
    private DartSide dart;
    private FlurryHost flurry;

    /** Starts the app and the plug-in, then applies a remote config with the unit id and the interstitial's chance. */
    private void start(String unit, int chance) throws Exception {
        // An empty extra adds no members, so the JSON closes right after baseValue.
        start(unit, chance, "");
    }

    /** The same, with more fields of the remote config (JSON members, each with a leading comma). */
    private void start(String unit, int chance, String more) throws Exception {
        dart = new DartSide();
        flurry = new FlurryHost(dart.activity).start();
        // For example, start("refused", 0, "") sends a values object holding "refused" and a
        // baseValue whose value is 0; the extra text goes just before the closing brace, which is
        // why it must start with a comma.
        flurry.remoteConfig("{\"values\": {\"\": \"" + unit + "\"}, \"baseValue\": {\"value\": " + chance + "}"
                + more + "}");
        // Idling before the clear lets the work the config sets off finish first, so its events
        // cannot leak into a test's expected list.
        dart.idleFor(100);
        flurry.heard.clear();
    }

    private Object call(String job, Object... args) throws Exception {
        // The arguments reach the job as a list, in the order given.
        Object answer = flurry.call(job, Arrays.asList(args));
        dart.idleFor(100);
        return answer;
    }

    private List<View> banners() {
        return banners(dart.activity);
    }

    /**
     * Only direct children of the content view are counted, so a banner nested inside another
     * layout would not be found.
     */
    private static List<View> banners(android.app.Activity activity) {
        List<View> found = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                found.add(content.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void rewardedVideoIsShownAndRewarded() throws Exception {
        start(UNIT, 1);
        assertEquals(true, call("hasRewardedVideoAd", "reward"));
        call("showRewardedVideoAd", "reward");
        // The reward event comes before the close, and both carry the placement name passed to the
        // job.
        assertEquals(Arrays.asList("reward reward", "rewarded closed reward"), flurry.heard);
    }

    @Test
    public void rewardedAdImmediateAnswersReadyAndShows() throws Exception {
        start(UNIT, 1);
        assertEquals(true, call("showRewardedAdImmediate", "level"));
        assertEquals(Arrays.asList("reward level", "rewarded closed level"), flurry.heard);
    }

    @Test
    public void preLoadRewardedAdLoadsWhenNoneIsReady() throws Exception {
        start("refused", 1);
        // the ad SDK starts with the ids of a config, as at the app's start: nothing loads yet
        AdsManager.initFromMap(RuntimeEnvironment.getApplication(), Collections.singletonMap("", UNIT));
        // After start with "refused" and initFromMap with UNIT, nothing has loaded yet, so only
        // the preload below can turn this answer true.
        assertEquals(false, call("hasRewardedVideoAd", "reward"));
        call("preLoadRewardedAd", "reward");
        assertEquals(true, call("hasRewardedVideoAd", "reward"));
    }

    @Test
    public void rewardedAdBtnExposureLoadsARewardedAd() throws Exception {
        start("refused", 1);
        AdsManager.initFromMap(RuntimeEnvironment.getApplication(), Collections.singletonMap("", UNIT));
        // Exposure of the reward button alone must be enough to load an ad for the placement.
        call("rewardedAdBtnExposure", "reward");
        assertEquals(true, call("hasRewardedVideoAd", "reward"));
    }

    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        start(UNIT, 1);
        assertEquals(true, call("hasInterstitialAd", "inter"));
        call("showInterstitialAd", "inter");
        assertEquals(Collections.singletonList("interstitial closed inter"), flurry.heard);
    }

    @Test
    public void withNoRewardedAdAnInterstitialIsShownAndGrantsTheReward() throws Exception {
        start(UNIT, 1);
        // the rewarded unit switches to one the ad service refuses: no rewarded ad is ready
        RewardedAdManager.getInstance().loadWithAdUnitId("refused");
        dart.idleFor(100);
        // This still answers true with no rewarded ad loaded, because an interstitial can fill in.
        assertEquals(true, call("hasRewardedVideoAd", "reward"));
        call("showRewardedVideoAd", "reward");
        // The expected order shows the reward granted and the rewarded close reported before the
        // interstitial's own close, all for the same placement.
        assertEquals(Arrays.asList("reward reward", "rewarded closed reward", "interstitial closed reward"),
                flurry.heard);
    }

    @Test
    public void interstitialIsShownThroughTheConfigsMediationChain() throws Exception {
        // the interstitial chain (under the hidden keys): one Google Mobile Ads adapter
        start(UNIT, 1, ", \"userPropertyConfig\": {\"\": [{\"\": \"gma\"}]}");
        call("showInterstitialAd", "inter");
        assertEquals(Collections.singletonList("interstitial closed inter"), flurry.heard);
        // The first entry of the manager's chain must be the adapter named in the config's
        // userPropertyConfig.
        assertEquals("gma", ((syleTo.CappedAdapter) chainOf(SyvoMex.TaskManager.getInstance()).get(0)).getName());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> chainOf(SyvoMex.TaskManager manager) throws Exception {
        // Reflection is needed because items is private; if the field is renamed, getDeclaredField
        // throws NoSuchFieldException and the test fails.
        java.lang.reflect.Field items = SyvoMex.TaskManager.class.getDeclaredField("items");
        items.setAccessible(true);
        return (List<Object>) items.get(manager);
    }

    @Test
    public void bannerIsShownAtTheBottomAndClicked() throws Exception {
        start(UNIT, 1);
        // The job is given topCenter, yet the banner is expected at the bottom, centred
        // horizontally.
        call("showBannerAd", "topCenter");
        List<View> shown = banners();
        assertEquals(1, shown.size());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shown.get(0).getLayoutParams();
        int width = dart.activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(width, params.width);
        // The height is the width divided by 6.4 and truncated: a 320 px wide screen gives 50 px.
        assertEquals((int) (width / 6.4f), params.height);
        shown.get(0).performClick();
        dart.idleFor(100);
        // Banner events end in a space with nothing after it, unlike rewarded and interstitial
        // events, which carry the placement.
        assertEquals(Arrays.asList("banner shown ", "banner clicked ", "banner closed "), flurry.heard);
    }

    @Test
    public void dismissBannerAdTakesItOffAndTheNextShowHasANewOne() throws Exception {
        start(UNIT, 1);
        call("showBannerAd", "topCenter");
        View first = banners().get(0);
        call("dismissBannerAd");
        assertTrue(banners().isEmpty());
        // the dismissed banner is destroyed: a click on it reaches nobody
        first.performClick();
        dart.idleFor(100);
        // The message argument prints heard if the check fails.
        assertTrue(flurry.heard.toString(), flurry.heard.stream().noneMatch(h -> h.startsWith("banner clicked")));
        call("showBannerAd", "topCenter");
        assertEquals(1, banners().size());
        // The second show must build a new view rather than reattach the dismissed one.
        assertNotSame(first, banners().get(0));
    }

    @Test
    public void bannerIsShownInTheActivityTheHostInitsNext() throws Exception {
        start(UNIT, 1);
        call("showBannerAd", "topCenter");
        // A second app and host start after the first already shows a banner.
        DartSide next = new DartSide();
        FlurryHost nextHost = new FlurryHost(next.activity).start();
        next.idleFor(100);
        nextHost.call("showBannerAd", Arrays.asList("topCenter"));
        next.idleFor(100);
        assertEquals(1, banners(next.activity).size());
        // The banner moves to the newer activity, leaving the first activity's content view with
        // no AdView.
        assertTrue(banners().isEmpty());
    }

    @Test
    public void showMediationDebuggerAnswersNothing() throws Exception {
        start(UNIT, 1);
        // The job answers null and reports no events.
        assertNull(call("showMediationDebugger"));
        assertTrue(flurry.heard.isEmpty());
    }

    @Test
    public void noAdIsReadyForAUnitTheAdServiceRefuses() throws Exception {
        start("refused", 1);
        assertEquals(false, call("hasRewardedVideoAd", "reward"));
        assertEquals(false, call("hasInterstitialAd", "inter"));
        // With no rewarded ad ready, the immediate show answers false instead of showing anything.
        assertEquals(false, call("showRewardedAdImmediate", "reward"));
        // A banner for the unit that gets no ad reports no banner events either.
        call("showBannerAd", "topCenter");
        assertTrue(flurry.heard.isEmpty());
    }

    @Test
    public void interstitialIsNotShownWhenTheConfigsChanceIsZero() throws Exception {
        start(UNIT, 0);
        call("showInterstitialAd", "inter");
        assertTrue(flurry.heard.isEmpty());
        // A chance of 0 blocks the show, yet the interstitial still counts as ready.
        assertEquals(true, call("hasInterstitialAd", "inter"));
    }

    @Test
    public void adRevenueReachesTheAnalyticsReporter() throws Exception {
        start(UNIT, 1);
        // the revenue message, its amount under the hidden key (which reads as ""), as it is forwarded
        AdsManager.notifyCallback("{\"\": 2}");
        List<String> logged = FirebaseAnalytics.getInstance(dart.activity).getLoggedEventsForTest();
        // Only the last logged event is checked, by its suffix, which must end with the forwarded
        // amount 2.
        assertTrue(logged.toString(), logged.get(logged.size() - 1).endsWith("{=2}]"));
    }
}
