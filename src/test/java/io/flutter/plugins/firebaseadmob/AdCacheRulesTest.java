/*
 * Covers the refusals and edge cases of the firebase_admob channel. It borrows CHANNEL, UNIT and
 * args from FirebaseAdMobPluginTest. Its own call returns the reply's value without asserting that
 * no error came back. Units named "bad" fail to load, and counts and flags are compared as the
 * values the channel answers.
 */
package io.flutter.plugins.firebaseadmob;

import static io.flutter.plugins.firebaseadmob.FirebaseAdMobPluginTest.CHANNEL;
import static io.flutter.plugins.firebaseadmob.FirebaseAdMobPluginTest.UNIT;
import static io.flutter.plugins.firebaseadmob.FirebaseAdMobPluginTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirenor.app.DartSide;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and error paths the firebase_admob jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheRulesTest {
    private final DartSide dart = new DartSide();

    private Object call(String method, String json) throws Exception {
        return dart.call(CHANNEL, method, DartSide.fromJson(json)).value;
    }

    @Test
    public void badInputOrFailedLoadAnswersZero() throws Exception {
        // No adUnitId at all.
        assertEquals(0, call("cacheBannerAd", "{\"cacheTime\":3600000}"));
        assertEquals(0, call("cacheInterstitialAd", args("201", ",\"cacheTime\":0")));
        assertEquals(0, call("cacheRewardedAd", "{\"adUnitId\":\"bad\",\"cacheTime\":3600000}"));
        assertEquals(0, call("cacheNativeAd", "{\"adUnitId\":\"bad\",\"cacheTime\":3600000,\"adQuantity\":2}"));
    }

    @Test
    public void unitWithLoadRunningAnswersZero() throws Exception {
        List<Object> first = new ArrayList<>();
        // Sent raw, without waiting: the decoded reply lands in first only when the looper runs,
        // so the load for unit 202 is still going when the next call arrives.
        dart.messenger.handleMessageFromDart(CHANNEL, StandardMethodCodec.INSTANCE.encodeMethodCall(
                new MethodCall("cacheOpenAd", DartSide.fromJson(args("202", "")))),
                reply -> first.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply)));
        // The same unit while its first load runs answers 0; after idling, the first reply is 1,
        // and a new call then answers 1 too.
        assertEquals(0, call("cacheOpenAd", args("202", "")));
        dart.idleFor(20);
        assertEquals("[1]", first.toString());
        assertEquals(1, call("cacheOpenAd", args("202", "")));
    }

    @Test
    public void cacheRunsOutAfterCacheTime() throws Exception {
        // Replacing 3600000 with 1 gives a cache time of 1 ms; the 5 ms sleep lets it run out.
        assertEquals(1, call("cacheBannerAd", args("203", "").replace("3600000", "1")));
        Thread.sleep(5);
        assertEquals(false, call("existEffectiveCacheAd", args("203", ",\"isList\":false")));
        assertEquals(false, call("getCacheBannerAd", args("203", "")));
    }

    @Test
    public void listHoldingMoreThanAskedStillAnswers() throws Exception {
        // With 3 cached, asking for 2 answers 2 and leaves all 3 in the list.
        assertEquals(3, call("cacheNativeAd", args("204", ",\"adQuantity\":3")));
        assertEquals(2, call("cacheNativeAd", args("204", ",\"adQuantity\":2")));
        assertEquals(3, call("fetchCacheAdNumber", args("204", ",\"isList\":true")));
    }

    @Test
    public void listRefillsOnlyTheShortfall() throws Exception {
        call("cacheNativeAd", args("205", ",\"adQuantity\":2"));
        // Pins one ad to object a, which takes it out of the list count.
        call("getCacheNativeAd", args("205", ",\"isList\":true,\"objectId\":\"a\""));
        // Asking for 3 again loads only what is missing and answers 3.
        assertEquals(3, call("cacheNativeAd", args("205", ",\"adQuantity\":3")));
    }

    @Test
    public void objectKeepsItsPinnedAd() throws Exception {
        call("cacheNativeAd", args("206", ",\"adQuantity\":2"));
        assertEquals(true, call("getCacheNativeAd", args("206", ",\"isList\":true,\"objectId\":\"a\"")));
        // The second lookup for a returns its pinned ad rather than taking another, so one stays
        // in the list.
        assertEquals(true, call("getCacheNativeAd", args("206", ",\"isList\":true,\"objectId\":\"a\"")));
        assertEquals(1, call("fetchCacheAdNumber", args("206", ",\"isList\":true")));
    }

    @Test
    public void appOpenAdFailsToLoadAndCannotShow() throws Exception {
        call("loadOpenAd", "{\"id\":5,\"adUnitId\":\"bad\"}");
        call("showOpenAd", "{\"id\":5}");
        // No screen opened, and the only message to Dart is the load failure with errorCode=1.
        assertEquals("[]", dart.runScreens().toString());
        assertEquals(1, dart.received.size());
        assertTrue(dart.received.get(0), dart.received.get(0).startsWith(CHANNEL + " onAdFailedToLoad {"));
        assertTrue(dart.received.get(0), dart.received.get(0).contains("errorCode=1"));
        // An id that was never loaded answers the error code ad_not_loaded.
        assertEquals("ad_not_loaded", dart.call(CHANNEL, "showOpenAd", DartSide.fromJson("{\"id\":6}")).errorCode);
    }

    @Test
    public void adDialogViewReportsLoadError() throws Exception {
        // Created through the platform_views channel; the view's events come back on CHANNEL plus
        // _8, its id.
        dart.call("flutter/platform_views", "create", DartSide.fromJson("{\"id\":8,\"viewType\":\""
                + CHANNEL + "/ad_dialog_view\",\"params\":{\"adUnitId\":\"bad\"}}"));
        dart.idleFor(50);
        assertEquals("[" + CHANNEL + "_8 loadError null]", dart.received.toString());
    }
}
