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

    public static boolean hasInterstitialAd(String str) {
        return SdkBridge.hasFlag(str);
    }

    public static boolean hasRewardedVideoAd(String str) {
        return SdkBridge.hasKey(str);
    }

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

    public static void launchBillingFlow(String str) {
        SdkBridge.clearKey(str);
    }

    public static void logAd(String str, String str2, Object obj) {
        SdkBridge.sendObject(str, str2, obj);
    }

    public static void logEvent(String str) {
        SdkBridge.sendDefault(str);
    }

    public static void logEventNormal(String str, Map<String, Object> map) {
        SdkBridge.sendMapDefault(str, map);
    }

    public static void logEventStatus(String str, String str2) {
        SdkBridge.sendNamedEvent(str, str2);
    }

    public static void onActivityResult(Activity activity, int i, int i2, Intent intent) {
        AdActivityTracker.getInstance().onActivityResult(activity, i, i2, intent);
    }

    public static void onCreate(Activity activity, Bundle bundle) {
        AdActivityTracker.getInstance().onActivityCreated(activity, bundle);
    }

    public static void onDestroy(Activity activity) {
        AdActivityTracker.getInstance().onActivityDestroyed(activity);
    }

    public static void onEvent(String str) {
        SdkBridge.postSync(str);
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

    public static void preLoadRewardedAd(String str) {
        SdkBridge.postForeground(str);
    }

    public static void rewardedAdBtnExposure(String str) {
        SdkBridge.pushEvent(str);
    }

    public static long serverTimeMillis() {
        return SdkBridge.getElapsedTime();
    }

    public static void showBannerAd(int i) {
        SdkBridge.postCode(i);
    }

    public static void showInterstitialAd(String str) {
        SdkBridge.tryShow(str);
    }

    public static void showMediationDebugger() {
        SdkBridge.flushQueue();
    }

    public static boolean showRewardedAdImmediate(String str) {
        return SdkBridge.tryConsume(str);
    }

    public static void showRewardedVideoAd(String str) {
        SdkBridge.postLoad(str);
    }

    public static void launchBillingFlow(String str, String str2) {
        SdkBridge.setKeyValue(str, str2);
    }

    public static void logEvent(String str, boolean z) {
        SdkBridge.sendFlagEvent(str, z);
    }

    public static void logEventNormal(String str, Map<String, Object> map, boolean z) {
        SdkBridge.sendMapEvent(str, map, z);
    }

    public static void logEventStatus(String str, String str2, boolean z) {
        SdkBridge.sendEventWithFlag(str, str2, z);
    }

    public static void onEvent(String str, String str2) {
        SdkBridge.postPair(str, str2);
    }

    public static void logEventNormal(String str, JSONObject jSONObject, boolean z) {
        SdkBridge.sendJsonEvent(str, jSONObject, z);
    }

    public static void onEvent(String str, Map<String, String> map) {
        SdkBridge.postMapDefault(str, map);
    }

    public static void onEvent(String str, Map<String, String> map, int i) {
        SdkBridge.postMapEvent(str, map, i);
    }
}
