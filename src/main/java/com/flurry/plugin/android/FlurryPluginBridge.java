/*
 * A single shared instance implementing PluginCallback that relays callbacks to whichever
 * FlurryAndroidPluginApi is currently installed. It starts with a DefaultPluginApi, and
 * FlurryAndroidPlugin.init replaces it through setPluginApi. Billing callbacks receive lists of
 * records and serialize them to a JSON string with SdkInitializer's Gson before forwarding. Ad,
 * invite and init callbacks pass their arguments through unchanged. The ten onJson callbacks have
 * no counterpart in FlurryAndroidPluginApi and simply return false.
 */
package com.flurry.plugin.android;

import callback.PluginCallback;

import zenviLix.SdkInitializer;

import java.util.List;

import defaults.DefaultPluginApi;

import data.records.RecordMixed;
import data.records.RecordStrings;
import data.records.RecordStringsShort;

/**
 *  Flurry Callback Processing
 */
public class FlurryPluginBridge implements PluginCallback {

    /**
     * Read on every callback rather than captured, so swapping it redirects all later callbacks at
     * once.
     */
    private FlurryAndroidPluginApi pluginApi;
    /**
     * Created eagerly during class initialization, so getInstance never returns null.
     */
    private static FlurryPluginBridge instance = new FlurryPluginBridge();

    private FlurryPluginBridge() {
        pluginApi = new DefaultPluginApi();
    }

    public static FlurryPluginBridge getInstance() {
        return instance;
    }

    /**
     * Passing null would make every forwarding callback throw a NullPointerException, because
     * pluginApi is dereferenced without a check.
     */
    public void setPluginApi(FlurryAndroidPluginApi pluginApi) {
        this.pluginApi = pluginApi;
    }

    @Override
    public void onPluginInitSuccess() {
        pluginApi.onPluginInitSuccess();
    }

    @Override
    public void onPluginInitFailed(String json) {
        pluginApi.onPluginInitFailed(json);
    }

    @Override
    public boolean onStuffTurnChanged(boolean enabled) {
        return pluginApi.onStuffTurnChanged(enabled);
    }

    @Override
    public boolean onBillingIapUnconsumedItemUpdated(List<RecordStrings> purchases) {
        // The api receives the JSON text produced by SdkInitializer's Gson, not the record
        // objects, and its boolean result is returned to the caller as is.
        String json = SdkInitializer.getGson().toJson(purchases);
        return pluginApi.onBillingIapUnconsumedItemUpdated(json);
    }

    @Override
    public boolean onBillingSubscribeUpdated(List<RecordMixed> updatedSubscriptions) {
        String json = SdkInitializer.getGson().toJson(updatedSubscriptions);
        return pluginApi.onBillingSubscribeUpdated(json);
    }

    /**
     * Item details and subscription details both arrive as RecordStringsShort lists but go to
     * separate api methods.
     */
    @Override
    public boolean onBillingIapItemDetails(List<RecordStringsShort> iapOffers) {
        String json = SdkInitializer.getGson().toJson(iapOffers);
        return pluginApi.onBillingIapItemDetails(json);
    }

    @Override
    public boolean onBillingSubscribeItemDetails(List<RecordStringsShort> subscriptionOffers) {
        String json = SdkInitializer.getGson().toJson(subscriptionOffers);
        return pluginApi.onBillingSubscribeItemDetails(json);
    }

    @Override
    public boolean onInviteCode(String json) {
        return pluginApi.onInviteCode(json);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String json) {
        pluginApi.onRewardedVideoAdPlayStart(json);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String json) {
        pluginApi.onRewardedVideoAdPlayClicked(json);
    }

    @Override
    public void onRewardedVideoAdClosed(String json) {
        pluginApi.onRewardedVideoAdClosed(json);
    }

    @Override
    public void onReward(String json) {
        pluginApi.onReward(json);
    }

    /**
     * These JSON callbacks are never forwarded; each always reports false to the caller.
     */
    @Override
    public boolean onJsonMessage(String json) {
        return false;
    }

    @Override
    public boolean onJsonNotice(String json) {
        return false;
    }

    @Override
    public boolean onJsonUpdate(String json) {
        return false;
    }

    @Override
    public boolean onJsonResult(String s) {
        return false;
    }

    @Override
    public boolean onJsonStatus(String s) {
        return false;
    }

    @Override
    public boolean onJsonRequest(String s) {
        return false;
    }

    @Override
    public boolean onJsonReport(String s) {
        return false;
    }

    @Override
    public boolean onJsonPayload(String s) {
        return false;
    }

    @Override
    public boolean onJsonSignal(String s) {
        return false;
    }

    @Override
    public boolean onJsonChange(String s) {
        return false;
    }

    /**
     * The interstitial and banner callbacks from here to the end of the class relay their string
     * unchanged and return nothing.
     */
    @Override
    public void onInterstitialAdShow(String json) {
        pluginApi.onInterstitialAdShow(json);

    }

    @Override
    public void onInterstitialAdClicked(String json) {
        pluginApi.onInterstitialAdClicked(json);
    }

    @Override
    public void onInterstitialAdClose(String json) {
        pluginApi.onInterstitialAdClose(json);
    }

    @Override
    public void onBannerShow(String json) {
        pluginApi.onBannerShow(json);
    }

    @Override
    public void onBannerClose(String json) {
        pluginApi.onBannerClose(json);
    }

    @Override
    public void onBannerClicked(String json) {
        pluginApi.onBannerClicked(json);
    }
}
