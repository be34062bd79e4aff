/*
 * Runs each firebase_admob channel method once on a unit that loads. call() sends a method with
 * JSON arguments through DartSide, fails the test on any error code and returns the value. args
 * builds those arguments. Each test uses its own unit suffix, so tests do not share cached
 * entries.
 */
package io.flutter.plugins.firebaseadmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirenor.app.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per job of the firebase_admob channel, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseAdMobPluginTest {
    static final String CHANNEL = "plugins.flutter.io/firebase_admob";
    /**
     * Prefix of every unit here; each test appends its own number.
     */
    static final String UNIT = "ca-app-pub-3940256099942544/";

    private final DartSide dart = new DartSide();

    Object call(String method, String json) throws Exception {
        DartSide.Reply reply = dart.call(CHANNEL, method, DartSide.fromJson(json));
        assertEquals(null, reply.errorCode);
        return reply.value;
    }

    static String args(String unit, String more) {
        // args("101", "") gives {"adUnitId":"<UNIT>101","cacheTime":3600000}, an hour in ms; more
        // is pasted before the closing brace, so it must start with a comma.
        return "{\"adUnitId\":\"" + UNIT + unit + "\",\"cacheTime\":3600000" + more + "}";
    }

    @Test
    public void cacheBannerAd() throws Exception {
        // Width and height go as doubles, along with targeting keywords.
        assertEquals(1, call("cacheBannerAd", args("101", ",\"width\":360.0,\"height\":60.0,\"targetingInfo\":{\"keywords\":[\"a\"]}")));
        assertEquals(true, call("existEffectiveCacheAd", args("101", ",\"isList\":false")));
    }

    @Test
    public void cacheInterstitialAd() throws Exception {
        assertEquals(1, call("cacheInterstitialAd", args("102", "")));
        assertEquals(true, call("getCacheInterstitialAd", args("102", "")));
    }

    @Test
    public void cacheNativeAdSingle() throws Exception {
        assertEquals(1, call("cacheNativeAd", args("103", "")));
        // A single native cache counts as 1 when asked with isList false.
        assertEquals(1, call("fetchCacheAdNumber", args("103", ",\"isList\":false")));
    }

    @Test
    public void cacheNativeAdList() throws Exception {
        assertEquals(3, call("cacheNativeAd", args("104", ",\"adQuantity\":3")));
        assertEquals(3, call("fetchCacheAdNumber", args("104", ",\"isList\":true")));
    }

    @Test
    public void cacheOpenAd() throws Exception {
        assertEquals(1, call("cacheOpenAd", args("105", "")));
        assertEquals(true, call("existEffectiveCacheAd", args("105", ",\"isList\":false")));
    }

    @Test
    public void cacheRewardedAd() throws Exception {
        assertEquals(1, call("cacheRewardedAd", args("106", "")));
        assertEquals(true, call("getCacheRewardedVideoAd", args("106", "")));
    }

    @Test
    public void consumeAd() throws Exception {
        call("cacheBannerAd", args("107", ""));
        // consumeAd answers null, and the ad no longer counts as cached.
        assertEquals(null, call("consumeAd", args("107", "")));
        assertEquals(false, call("existEffectiveCacheAd", args("107", ",\"isList\":false")));
    }

    @Test
    public void existEffectiveCacheAd() throws Exception {
        assertEquals(false, call("existEffectiveCacheAd", args("108", ",\"isList\":true,\"objectId\":\"o\"")));
        call("cacheNativeAd", args("108", ",\"adQuantity\":2"));
        // Once two native ads are cached, the list lookup for object o answers true.
        assertEquals(true, call("existEffectiveCacheAd", args("108", ",\"isList\":true,\"objectId\":\"o\"")));
    }

    @Test
    public void fetchCacheAdNumber() throws Exception {
        call("cacheNativeAd", args("109", ",\"adQuantity\":2"));
        // Taking one ad for object o leaves one of the two in the count.
        call("getCacheNativeAd", args("109", ",\"isList\":true,\"objectId\":\"o\""));
        assertEquals(1, call("fetchCacheAdNumber", args("109", ",\"isList\":true")));
    }

    @Test
    public void getCacheLookups() throws Exception {
        // False before anything is cached for unit 110.
        assertEquals(false, call("getCacheBannerAd", args("110", "")));
        call("cacheBannerAd", args("110", ""));
        call("cacheNativeAd", args("111", ""));
        assertEquals(true, call("getCacheBannerAd", args("110", "")));
        assertEquals(true, call("getCacheNativeAd", args("111", ",\"isList\":false")));
        // The native lookup without object id consumes the single cache.
        assertEquals(false, call("getCacheNativeAd", args("111", ",\"isList\":false")));
    }

    @Test
    public void appOpenAdLoadedAndShown() throws Exception {
        assertEquals(true, call("loadOpenAd", "{\"id\":3,\"adUnitId\":\"" + UNIT + "112\"}"));
        assertEquals(true, call("showOpenAd", "{\"id\":3}"));
        // The ad activity was started and then finished.
        assertEquals("[started io.flutter.plugins.firebaseadmob.adOpen.AdOpenActivity,"
                + " finished io.flutter.plugins.firebaseadmob.adOpen.AdOpenActivity]", dart.runScreens().toString());
        // Dart hears loaded, opened and closed for id 3, in that order.
        assertEquals("[" + CHANNEL + " onAdLoaded {id=3}, " + CHANNEL + " onAdOpened {id=3}, "
                + CHANNEL + " onAdClosed {id=3}]", dart.received.toString());
    }

    @Test
    public void adDialogViewLoaded() throws Exception {
        // Creating the view through the platform_views channel starts its load; its events come on
        // CHANNEL_4, 4 being the view id.
        dart.call("flutter/platform_views", "create", DartSide.fromJson("{\"id\":4,\"viewType\":\""
                + CHANNEL + "/ad_dialog_view\",\"width\":360.0,\"height\":80.0,\"params\":{\"adUnitId\":\"" + UNIT + "113\"}}"));
        // Gives the load 100 ms of looper time to report.
        dart.idleFor(100);
        assertTrue(dart.received.toString(), dart.received.contains(CHANNEL + "_4 loaded null"));
    }
}
