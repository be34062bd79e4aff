/*
 * Connects the abstract plugin API OooO0O0_2 to the static FlurryAndroidPlugin methods: each
 * override forwards its arguments unchanged and returns the plugin's result as is. Listeners for
 * fetch, interstitial, banner and reward events are written into static fields of OooO0OO_2, and
 * the billing listener goes through a static method of that class. OooO0oO starts the plugin and
 * hands it a FlurryPluginCallbacks, which relays plugin events back to OooO0OO_2. The activity
 * lifecycle methods carry no logic and only pass the host activity's matching callbacks on to the
 * plugin.
 */
package app.flurry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.sdk.OooO00o_2;
import com.flurry.android.sdk.OooO0O0_2;
import com.flurry.android.sdk.OooO0OO_2;
import com.flurry.plugin.android.FlurryAndroidPlugin;

import java.util.Map;

import org.json.JSONObject;

public class FlurryPluginAdapter extends OooO0O0_2 {
    /**
     * Stores the fetch listener before calling init, so it is already in place if the plugin
     * reports its result while init runs; the plugin gets a fresh FlurryPluginCallbacks and the
     * fixed version string 1.0.0, and then OooOOo runs.
     */
    @Override
    public void OooO0oO(Activity activity, FetchListener listener) {
        OooO0OO_2.OooO0Oo = listener;
        FlurryAndroidPlugin.init(activity, new FlurryPluginCallbacks(), "1.0.0");
        OooOOo();
    }
    /**
     * Lifecycle pass-throughs rather than overrides: each hands the activity, plus the bundle or
     * the result data where present, to the plugin method of the same name.
     */
    public void onCreate(Activity activity, Bundle bundle) {
        FlurryAndroidPlugin.onCreate(activity, bundle);
    }
    public void onStart(Activity activity) {
        FlurryAndroidPlugin.onStart(activity);
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        FlurryAndroidPlugin.onActivityResult(activity, requestCode, resultCode, intent);
    }
    public void onResume(Activity activity) {
        FlurryAndroidPlugin.onResume(activity);
    }
    public void onPause(Activity activity) {
        FlurryAndroidPlugin.onPause(activity);
    }
    public void onStop(Activity activity) {
        FlurryAndroidPlugin.onStop(activity);
    }
    public void onDestroy(Activity activity) {
        FlurryAndroidPlugin.onDestroy(activity);
    }
    /**
     * The event-logging overloads differ only in which plugin method they reach: logEvent,
     * onEvent, logEventNormal with a map or a JSONObject, or logEventStatus; any extra boolean or
     * int is passed along untouched.
     */
    @Override
    public void OooOO0O(String s) {
        FlurryAndroidPlugin.logEvent(s);
    }
    @Override
    public void OooOO0o(String s, boolean t) {
        FlurryAndroidPlugin.logEvent(s, t);
    }
    @Override
    public void OooOOoo(String s) {
        FlurryAndroidPlugin.onEvent(s);
    }
    @Override
    public void OooOOO0(String s, Map<String, Object> t) {
        FlurryAndroidPlugin.logEventNormal(s, t);
    }
    @Override
    public void OooOOO(String s, Map<String, Object> t, boolean b) {
        FlurryAndroidPlugin.logEventNormal(s, t, b);
    }
    @Override
    public void OooOo00(String s, Map<String,String> t) {
        FlurryAndroidPlugin.onEvent(s, t);
    }
    @Override
    public void OooOo0O(String s, String v) {
        FlurryAndroidPlugin.onEvent(s, v);
    }
    @Override
    public void OooOOOo(String s, String v) {
        FlurryAndroidPlugin.logEventStatus(s, v);
    }
    @Override
    public void OooOOo0(String s, String v, boolean t) {
        FlurryAndroidPlugin.logEventStatus(s, v, t);
    }
    @Override
    public void OooOOOO(String s, JSONObject t, boolean b) { FlurryAndroidPlugin.logEventNormal(s, t, b); }
    @Override
    public void OooOo0(String s, Map<String,String> map, int i) { FlurryAndroidPlugin.onEvent(s, map, i); }
    /**
     * The interstitial, banner and reward setters each overwrite a single static slot, so setting
     * a new listener replaces the previous one for every adapter instance.
     */
    @Override
    public void OooOoOO(InterstitialListener l) {
        OooO0OO_2.OooO0oO = l;
    }
    @Override
    public boolean OooO0o0(String id) {
        return FlurryAndroidPlugin.hasInterstitialAd(id);
    }
    @Override
    public void OooOooO(String id) {
        FlurryAndroidPlugin.showInterstitialAd(id);
    }
    @Override
    public void OooOoO0(BannerListener l) {
        OooO0OO_2.OooO0o = l;
    }
    /**
     * Because the check is by reference, a null position also reaches the else branch and shows
     * the banner with 1.
     */
    @Override
    public void OooOoo(OooO00o_2 position) {
        // topCenter maps to 2, every other position to 1
        FlurryAndroidPlugin.showBannerAd(position == OooO00o_2.topCenter ? 2 : 1);
    }
    @Override
    public void OooO0Oo() {
        FlurryAndroidPlugin.dismissBannerAd();
    }
    /**
     * Unlike the other listener setters, the billing listener is handed to a static method of
     * OooO0OO_2 instead of being written into a field.
     */
    @Override
    public void OooOoO(BillingListener l) {
        OooO0OO_2.OooO0OO(l);
    }
    @Override
    public boolean OooO() {
        return FlurryAndroidPlugin.isBillingInitSuccess();
    }
    @Override
    public void Oooo00O(String id) {
        FlurryAndroidPlugin.showRewardedVideoAd(id);
    }
    @Override
    public void OooOoo0(RewardListener rewardListener) {
        OooO0OO_2.OooO0oo = rewardListener;
    }
    /**
     * OooO0oo returns the plugin's IP-based country code, while OooO0O0 below returns its plain
     * countryCode.
     */
    @Override
    public String OooO0oo() {
        return FlurryAndroidPlugin.ipCountryCode();
    }
    @Override
    public boolean OooO0o(String id) {
        return FlurryAndroidPlugin.hasRewardedVideoAd(id);
    }
    @Override
    public String OooO0O0() {
        return FlurryAndroidPlugin.countryCode();
    }
    @Override
    public String OooO0OO() {
        return FlurryAndroidPlugin.countryLanguageCode();
    }
    /**
     * Returns whatever boolean the plugin reports for the immediate rewarded show, whereas Oooo00O
     * shows the ad without returning any result.
     */
    @Override
    public boolean Oooo000(String id) {
        return FlurryAndroidPlugin.showRewardedAdImmediate(id);
    }
    @Override
    public long OooOo() {
        return FlurryAndroidPlugin.serverTimeMillis();
    }
    @Override
    public void OooOooo() {
        FlurryAndroidPlugin.showMediationDebugger();
    }
    @Override
    public void OooOO0(String id) {
        FlurryAndroidPlugin.launchBillingFlow(id);
    }
    @Override
    public void OooOo0o(String id) {
        FlurryAndroidPlugin.rewardedAdBtnExposure(id);
    }
    @Override
    public void OooO00o(String id) {
        FlurryAndroidPlugin.consumeBillingIapPurchase(id);
    }
}
