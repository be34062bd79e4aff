/*
 * A static facade in which every public method hands its arguments to one of three singletons and
 * keeps no state of its own. NetworkInitializer gets the Application, AdActivityTracker gets each
 * Activity lifecycle callback, and SdkBridge gets everything else, with any return value passed
 * back unchanged. init is where callbacks get wired: it gives the caller's FlurryAndroidPluginApi
 * to FlurryPluginBridge, hands that bridge to the tracker, and only then calls scheduleRefresh.
 * Overloads that share a name can reach different SdkBridge methods, so check each one's target
 * before relying on the name.
 */
package com.flurry.plugin.android;

import Strings.StringDecoder;

import garsaTra.AdActivityTracker;
import garsaTra.SdkBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

import jalsaRel.NetworkInitializer;

public class FlurryAndroidPlugin {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Only forwards the Application to the NetworkInitializer singleton; this class keeps no
     * reference to it.
     */
    public static void applicationOnCreate(Application application) {
        NetworkInitializer.getInstance().initialize(application);
    }

    public static void consumeBillingIapPurchase(String str) {
        SdkBridge.forwardFlag(str);
    }

    public static String countryCode() {
        return SdkBridge.getCountryCode();
    }

    public static String countryLanguageCode() {
        return SdkBridge.getLocaleString();
    }

    public static void dismissBannerAd() {
        SdkBridge.postFlush();
    }

    /**
     * The answer comes straight from SdkBridge on every call and is never cached here, so it can
     * change between calls.
     */
    public static boolean hasInterstitialAd(String placement) {
        return SdkBridge.hasFlag(placement);
    }

    public static boolean hasRewardedVideoAd(String placement) {
        return SdkBridge.hasKey(placement);
    }

    /**
     * The api must be set on the bridge before the tracker receives it, because the bridge
     * dispatches to whatever api it holds at callback time. Otherwise callbacks fired during
     * tracker init would reach the DefaultPluginApi installed by the bridge's constructor. The
     * tracker's third argument is always null here, and str is passed on to scheduleRefresh only
     * after wiring.
     */
    public static void init(Activity activity, FlurryAndroidPluginApi flurryAndroidPluginApi, String str) {
        FlurryPluginBridge.getInstance().setPluginApi(flurryAndroidPluginApi);
        AdActivityTracker.getInstance().init(activity, FlurryPluginBridge.getInstance(), null);
        SdkBridge.scheduleRefresh(str);
    }

    public static String ipCountryCode() {
        return SdkBridge.getPayload();
    }

    public static boolean isBillingInitSuccess() {
        return SdkBridge.isRunning();
    }

    /**
     * The single-string overload goes to SdkBridge.clearKey, while the two-string overload further
     * down goes to setKeyValue.
     */
    public static void launchBillingFlow(String str) {
        SdkBridge.clearKey(str);
    }

    public static void logAd(String featureName, String eventName, Object value) {
        SdkBridge.sendObject(featureName, eventName, value);
    }

    public static void logEvent(String event) {
        SdkBridge.sendDefault(event);
    }

    public static void logEventNormal(String event, Map<String, Object> props) {
        SdkBridge.sendMapDefault(event, props);
    }

    public static void logEventStatus(String event, String json) {
        SdkBridge.sendNamedEvent(event, json);
    }

    /**
     * The lifecycle forwarders from here to onStop do no work of their own, so AdActivityTracker
     * only sees the Activity events the host app passes through them.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        AdActivityTracker.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }

    public static void onCreate(Activity activity, Bundle bundle) {
        AdActivityTracker.getInstance().onActivityCreated(activity, bundle);
    }

    public static void onDestroy(Activity activity) {
        AdActivityTracker.getInstance().onActivityDestroyed(activity);
    }

    public static void onEvent(String action) {
        SdkBridge.postSync(action);
    }

    public static void onLoginSuccess(String str, String str2) {
        SdkBridge.sendTo(str, str2);
    }

    public static void onPause(Activity activity) {
        AdActivityTracker.getInstance().onActivityPaused(activity);
    }

    public static void onResume(Activity activity) {
        AdActivityTracker.getInstance().onActivityResumed(activity);
    }

    public static void onStart(Activity activity) {
        AdActivityTracker.getInstance().onActivityStarted(activity);
    }

    public static void onStop(Activity activity) {
        AdActivityTracker.getInstance().onActivityStopped(activity);
    }

    public static void preLoadRewardedAd(String placement) {
        SdkBridge.postForeground(placement);
    }

    public static void rewardedAdBtnExposure(String placement) {
        SdkBridge.pushEvent(placement);
    }

    /**
     * Whatever SdkBridge.getElapsedTime returns is passed back unchanged, with no conversion in
     * this class.
     */
    public static long serverTimeMillis() {
        return SdkBridge.getElapsedTime();
    }

    public static void showBannerAd(int offset) {
        SdkBridge.postCode(offset);
    }

    public static void showInterstitialAd(String placement) {
        SdkBridge.tryShow(placement);
    }

    public static void showMediationDebugger() {
        SdkBridge.flushQueue();
    }

    public static boolean showRewardedAdImmediate(String placement) {
        return SdkBridge.tryConsume(placement);
    }

    public static void showRewardedVideoAd(String placement) {
        SdkBridge.postLoad(placement);
    }

    /**
     * Same name as the single-string launchBillingFlow but a different target: both strings go to
     * SdkBridge.setKeyValue.
     */
    public static void launchBillingFlow(String str, String str2) {
        SdkBridge.setKeyValue(str, str2);
    }

    /**
     * The boolean overloads of logEvent, logEventNormal and logEventStatus pass attach through
     * unchanged to a different SdkBridge method than their overloads without it.
     */
    public static void logEvent(String event, boolean attach) {
        SdkBridge.sendFlagEvent(event, attach);
    }

    public static void logEventNormal(String event, Map<String, Object> props, boolean attach) {
        SdkBridge.sendMapEvent(event, props, attach);
    }

    public static void logEventStatus(String event, String json, boolean attach) {
        SdkBridge.sendEventWithFlag(event, json, attach);
    }

    public static void onEvent(String action, String label) {
        SdkBridge.postPair(action, label);
    }

    /**
     * Takes a JSONObject instead of the Map accepted by the other logEventNormal overloads, and
     * routes it to SdkBridge.sendJsonEvent.
     */
    public static void logEventNormal(String event, JSONObject props, boolean attach) {
        SdkBridge.sendJsonEvent(event, props, attach);
    }

    /**
     * Unlike logEventNormal, the onEvent map overloads take Map<String, String> values and use
     * SdkBridge's post methods rather than its send methods.
     */
    public static void onEvent(String action, Map<String, String> props) {
        SdkBridge.postMapDefault(action, props);
    }

    /**
     * The int what is passed to SdkBridge.postMapEvent as is, with no range check here.
     */
    public static void onEvent(String action, Map<String, String> props, int what) {
        SdkBridge.postMapEvent(action, props, what);
    }
}
