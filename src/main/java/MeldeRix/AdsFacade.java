/*
 * Gives the bridges one entry point for ads. init builds a string map from the remote config for
 * AdsManager and resets TaskManager. When an activity is current, init also starts the rewarded,
 * interstitial and banner managers. Most other calls pass straight to the AdController singleton,
 * so the listeners and configs set here live in AdController. The icon and offer-network calls do
 * nothing, and their ready checks always return false.
 */
package MeldeRix;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import adevents.AdListener2;
import adstate.AdStateListener;
import app.callback.ResultCallback;
import cybeLia.AppContext;
import gspace.GSpaceListener;
import model_aiface.ConfigData;
import seltera.turn.NewPrefs;
import SyvoMex.AdController;
import SyvoMex.TaskManager;
import zenviLix.AdsManager;

/**
 * The ads facade the bridges call: it starts the ad managers and hands each call to the
 * ad controller (rewarded and interstitial chains, banner).
 */
public class AdsFacade {
    /**
     * Created eagerly; the private constructor leaves this as the only instance.
     */
    private static final AdsFacade INSTANCE = new AdsFacade();

    private AdsFacade() {
    }

    public static AdsFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the ad SDK with the ad unit ids of the remote config, and the default mediation chains.
     * A remote config applied once the activity's ads have started loads them with its ids.
     */
    public void init(Application application) {
        // AdsManager gets the config ids before any loader below asks it for an ad.
        AdsManager.initFromMap(application, configValues());
        TaskManager.getInstance().reset();
        Activity activity = AppContext.getActivity();
        // With no current activity nothing loads here, and initAdView starts the loads later
        // through AdController.initAds.
        if (activity != null) {
            RewardedAdManager.getInstance().preload(activity);
            RetryingAdLoader.getInstance().init(activity);
            BannerAdManager.getInstance().refresh();
        }
    }

    /**
     * Flattens the remote config values to text. For example, an Integer 30 becomes "30" and a
     * Boolean true becomes "true". A missing root, config or values map gives an empty map.
     */
    private Map<String, String> configValues() {
        Map<String, String> values = new HashMap<>();
        ConfigData.ConfigRoot root = NewPrefs.getInstance().getRemoteConfig();
        if (root != null && root.config != null && root.config.values != null) {
            for (Map.Entry<String, Object> entry : root.config.values.entrySet()) {
                // A null value is skipped, because calling toString on it would throw.
                if (entry.getValue() != null) {
                    values.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return values;
    }

    /** Loads the rewarded and interstitial ads and the banner for the activity. */
    public void initAdView(Activity activity, ViewGroup container) {
        AdController.getInstance().initAds(activity, container);
    }

    public void setRewardListener(AdStateListener listener) {
        // These three setters only store the listener in AdController; each ad type keeps one
        // listener, and a later call replaces it.
        AdController.getInstance().setRewardListener(listener);
    }

    public void setInterstitialListener(AdStateListener listener) {
        AdController.getInstance().setInterstitialListener(listener);
    }

    public void setAdListener(AdStateListener listener) {
        AdController.getInstance().setBannerListener(listener);
    }

    // The icon ads, the G-space and the mediation reports have no SDK in this build (see below):
    // nothing would call these listeners, so none is kept.
    public void setBannerListener(AdListener2 listener) {
    }

    public void setGSpaceListener(GSpaceListener listener) {
    }

    public void setMediationListener(ResultCallback listener) {
    }

    // the remote config's mediation settings, as JSON
    public void showInterstitial(String json) {
        // Despite its name, this shows nothing: it hands the JSON to applyPriorityConfig.
        AdController.getInstance().applyPriorityConfig(json);
    }

    public void setUserProperty(String json) {
        // Hands the JSON to applyInterstitialConfig; no user property is set.
        AdController.getInstance().applyInterstitialConfig(json);
    }

    public void setLogEnabled(String json) {
        // Hands the JSON to applyIconConfig; logging is not touched.
        AdController.getInstance().applyIconConfig(json);
    }

    /** Whether an interstitial is ready. */
    public boolean isInterstitialReady(String placement) {
        return AdController.getInstance().isInterstitialReady(placement);
    }

    /** Whether a rewarded ad, or an interstitial in its place, is ready. */
    public boolean isRewardedAdReady(String placement) {
        // AdController.isReady answers for the rewarded ad and for an interstitial that stands in
        // for it.
        return AdController.getInstance().isReady(placement);
    }

    /** Shows a rewarded ad, else an interstitial that grants the reward when closed. */
    public void showRewardedAd(String placement) {
        AdController.getInstance().showAd(placement);
    }

    /** Shows a rewarded ad at once, reporting the show first. */
    public void showRewardedAdNow(String placement) {
        AdController.getInstance().reportAndShow(placement);
    }

    /** Shows an interstitial. */
    public void showInterstitialAd(String placement) {
        AdController.getInstance().showInterstitial(placement);
    }

    /** Loads a rewarded ad when none is ready. */
    public void preloadAd(String placement) {
        // A preload is started only when TaskManager reports that it cannot handle the placement.
        // The activity is whatever AppContext holds at that moment.
        if (!TaskManager.getInstance().canHandleTask(placement)) {
            RewardedAdManager.getInstance().preload(AppContext.getActivity());
        }
    }

    public void preloadInterstitial(String placement) {
        // Takes the same path as preloadAd, so the rewarded ad is the one preloaded.
        preloadAd(placement);
    }

    /** Shows the banner at the bottom of the activity. */
    public void showBanner(int offset) {
        AdController.getInstance().showBanner(offset);
    }

    public void loadBanner(String bannerId) {
        // bannerId is ignored; the banner is shown at offset 0.
        AdController.getInstance().showBanner(0);
    }

    /** Takes the banner off the screen and loads the next one. */
    public void release() {
        AdController.getInstance().releaseBanner();
    }

    public void destroyBanner(String bannerId) {
        // The id is ignored, and every banner call ends in the same release.
        release();
    }

    public void cancelBanner(String bannerId) {
        release();
    }

    /** The consent setting: the ad units switch to the alternative placements when it is set. */
    public void setPrivacySetting(String name, boolean value) {
        // name is ignored; only the boolean reaches AdsManager.
        AdsManager.updateConsent(value);
    }

    // The icon and offer networks below (AdFly, CashCat, FlatAds, OkSpin, mediation icons, the
    // overlay icon) have no SDK in this build: nothing is shown and nothing is ready.

    public void showIcon(Activity activity, String id, int x, int y, int width, int height) {
    }

    public void showAdFlyIcon(String id, int x, int y, int width, int height, boolean isScreen) {
    }

    public void hideAdFlyIcon(String id) {
    }

    public void showCashCatIcon(String id, int x, int y, int width, int height) {
    }

    public void hideCashCatIcon(String id) {
    }

    public void showFlatAdsIcon(String id, int x, int y, int width, int height) {
    }

    public void hideFlatAdsIcon(String id) {
    }

    public void loadMediationIcon(String id) {
    }

    public void showMediationIcon(String id, int x, int y, int width, int height) {
    }

    public void hideMediationIcon(String id) {
    }

    public void setUserId(String userId) {
    }

    public void loadOkSpinIcon(String id) {
    }

    public boolean isOkSpinIconReady(String id) {
        // Always false, as is isOkSpinInteractiveReady.
        return false;
    }

    public void showOkSpinIcon(String id, int x, int y, int width, int height) {
    }

    public void hideOkSpinIcon(String id) {
    }

    public void openOkSpinInteractive(String id) {
    }

    public boolean isOkSpinInteractiveReady(String id) {
        return false;
    }

    public void consumeOkSpinOrder(String id) {
    }
}
