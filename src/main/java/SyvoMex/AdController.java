/*
 * Routes banner, interstitial and rewarded ad requests and results between app code and the ad
 * managers through one shared instance. initAds starts the managers and installs callbacks that
 * pass each ad event to the AdStateListener registered for that format, and some events are also
 * sent to Analytics as JSON. showAd and reportAndShow try a rewarded task first. When TaskManager
 * cannot handle it, they set awaitingAd and fall back to an interstitial item, so the interstitial
 * close callback then grants the reward. Each apply*Config method applies remote JSON at most
 * once, guarded by its own loaded flag, and only when AdConfig reports the all scope. Events are
 * forwarded only after initAds has installed the callbacks.
 */
package SyvoMex;

import Strings.StringDecoder;

import adstate.AdStateListener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import garroMex.Analytics;

import zenviLix.DebugLog;
import zenviLix.AdsManager;
import zenviLix.AdConfig;

import callback.AdCallback;

import adevents.InterstitialCallback;
import adevents.RewardedCallback;

import adinfo.InterstitialAdInfo;
import adinfo.RewardedAdInfo;

import MeldeRix.BannerAdManager;
import MeldeRix.RetryingAdLoader;
import MeldeRix.RewardedAdManager;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdController {

    private static String logTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance always
     * returns this same object.
     */
    private final static AdController instance = new AdController();
    /**
     * Each loaded flag is set only after a non-empty array has been handed on. An empty, malformed
     * or out-of-scope config leaves the flag false, so a later call can still apply a config.
     */
    private boolean priorityLoaded = false;
    private boolean iconConfigLoaded = false;
    private boolean iconMediationLoaded = false;
    private boolean interstitialPriorityLoaded = false;
    /**
     * Set when a show request falls back from a rewarded task to an interstitial item. It is
     * cleared only by showInterstitial, and while it is set, each interstitial close also grants a
     * reward.
     */
    private boolean awaitingAd = false;
    /**
     * The listeners stay null until their setters are called. Every callback checks for null, so
     * events that arrive before registration are dropped.
     */
    private AdStateListener bannerListener = null;
    private AdStateListener interstitialListener = null;
    private AdStateListener rewardListener = null;
    /**
     * Wall-clock milliseconds of the last interstitial close or failure. It is 0 until one of
     * these happens.
     */
    private long lastTime = 0;

    private AdController() {
    }

    public static AdController getInstance() {
        return instance;
    }

    private void recordTime() {
        lastTime = new Date().getTime();
    }

    /**
     * Builds a params object holding the event name and up to three optional values, then wraps it
     * in a root object with one fixed entry and sends it. Null or empty params are skipped by
     * TextUtils.isEmpty, so a call with (name, null, null, msg) produces only two params. Any
     * exception is printed and swallowed, so reporting cannot break the ad flow.
     */
    private void reportEvent(String eventName, String param1, String param2, String param3) {
        try {
            JSONObject rootObj = new JSONObject();
            JSONObject paramsObj = new JSONObject();
            paramsObj.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            if (!TextUtils.isEmpty(param1)) {
                paramsObj.put(StringDecoder.decode(new byte[]{}, ""), param1);
            }
            if (!TextUtils.isEmpty(param2)) {
                paramsObj.put(StringDecoder.decode(new byte[]{}, ""), param2);
            }
            if (!TextUtils.isEmpty(param3)) {
                paramsObj.put(StringDecoder.decode(new byte[]{}, ""), param3);
            }
            rootObj.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            rootObj.put(StringDecoder.decode(new byte[]{}, ""), paramsObj);
            Analytics.sendJson(StringDecoder.decode(new byte[]{}, ""), rootObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each AdCallback event maps to the AdStateListener method of the same meaning. bannerListener
     * is read when the event fires, so a listener set after initAds still receives events.
     */
    private void initBanner(Activity activity, ViewGroup adContainer) {
        BannerAdManager bannerAdManager = BannerAdManager.getInstance();
        bannerAdManager.setListener(new AdCallback() {

            @Override
            public void onAdImpression(String placement) {
                if (bannerListener != null) {
                    bannerListener.onShown(placement);
                }
            }

            @Override
            public void onAdLoaded(String placement) {
                if (bannerListener != null) {
                    bannerListener.onLoaded(placement);
                }
            }

            @Override
            public void onAdFailed(String placement) {
                if (bannerListener != null) {
                    bannerListener.onFailed(placement);
                }
            }

            @Override
            public void onRewardEarned(String placement) {
                if (bannerListener != null) {
                    bannerListener.onRewarded(placement);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (bannerListener != null) {
                    bannerListener.onClicked(placement);
                }
            }

            @Override
            public void onAdClosed(String placement) {
                if (bannerListener != null) {
                    bannerListener.onClosed(placement);
                }
            }
        }).attach(activity, adContainer);
    }

    /**
     * RetryingAdLoader is initialised with the activity before the callback is registered with
     * TaskManager.
     */
    private void initInterstitial(Activity activity) {
        RetryingAdLoader.getInstance().init(activity);
        TaskManager.getInstance().setInterstitialCallback(new InterstitialCallback() {

            @Override
            public void onAdLoaded(InterstitialAdInfo adInfo) {
                if (interstitialListener != null) {
                    interstitialListener.onLoaded(adInfo.getAdId());
                }
            }

            @Override
            public void onAdClosed(InterstitialAdInfo adInfo) {
                // an interstitial shown in place of a rewarded ad also grants the reward
                if (awaitingAd) {
                    // The event is reported first. Then the reward listener gets onRewarded
                    // followed by onClosed, and only after that is interstitialListener told of
                    // the close.
                    reportEvent(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""),
                            adInfo.getSource(), adInfo.getAdId());
                    if (rewardListener != null) {
                        rewardListener.onRewarded(adInfo.getAdId());
                        rewardListener.onClosed(adInfo.getAdId());
                    }
                }
                if (interstitialListener != null) {
                    interstitialListener.onClosed(adInfo.getAdId());
                }
                // Updated after every interstitial close, whether or not it was a fallback.
                recordTime();
            }

            @Override
            public void onAdFailed(InterstitialAdInfo adInfo) {
                // A failed fallback interstitial is reported, but rewardListener is not notified
                // of the failure.
                if (awaitingAd) {
                    reportEvent(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""),
                            adInfo.getSource(), adInfo.getAdId());
                }
                if (interstitialListener != null) {
                    interstitialListener.onFailed(adInfo.getAdId());
                }
                recordTime();
            }
        });
    }

    /**
     * Preloads a rewarded ad before registering the callback with TaskManager.
     */
    private void initRewarded(Activity activity) {
        RewardedAdManager.getInstance().preload(activity);
        TaskManager.getInstance().setRewardedCallback(new RewardedCallback() {

            @Override
            public void onAdLoaded(RewardedAdInfo adInfo) {
                if (rewardListener != null) {
                    rewardListener.onLoaded(adInfo.getAdId());
                }
            }

            @Override
            public void onAdClosed(RewardedAdInfo adInfo) {
                if (rewardListener != null) {
                    rewardListener.onClosed(adInfo.getAdId());
                }
                // After a rewarded ad closes, the loader that initInterstitial initialised is
                // resumed.
                RetryingAdLoader.getInstance().resume();
            }

            @Override
            public void onAdFailed(RewardedAdInfo adInfo) {
                // Every rewarded failure is reported, whether or not awaitingAd is set.
                reportEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), adInfo.getSource(), adInfo.getAdId());
                if (rewardListener != null) {
                    rewardListener.onFailed(adInfo.getAdId());
                }
            }

            @Override
            public void onAdRewarded(RewardedAdInfo adInfo) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), adInfo.getSource(), adInfo.getAdId());
                if (rewardListener != null) {
                    rewardListener.onRewarded(adInfo.getAdId());
                }
            }
        });
    }

    /**
     * Both failure reporters pass null for the first two params, so only the event name and the
     * message reach the JSON.
     */
    public void reportLoadFailure(String message) {
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, message);
    }

    public void reportShowFailure(String message) {
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, message);
    }

    /**
     * Same decision as showAd, but the request is reported to Analytics before the show is
     * attempted.
     */
    public void reportAndShow(String adLabel) {
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, adLabel);
        // If TaskManager can handle the label as a task, it is completed directly. Otherwise
        // awaitingAd is set and the same label is completed as an item, so the interstitial close
        // callback grants the reward.
        boolean canShow = TaskManager.getInstance().canHandleTask(adLabel);
        if (canShow) {
            TaskManager.getInstance().completeTask(adLabel);
        } else {
            awaitingAd = true;
            TaskManager.getInstance().completeItem(adLabel);
        }
    }

    public void showAd(String positionName) {
        boolean canShow = TaskManager.getInstance().canHandleTask(positionName);
        if (canShow) {
            TaskManager.getInstance().completeTask(positionName);
        } else {
            awaitingAd = true;
            TaskManager.getInstance().completeItem(positionName);
        }
    }

    /**
     * Asks TaskManager about the item path only, which is the path the fallback in showAd uses.
     */
    public boolean isInterstitialReady(String action) {
        return TaskManager.getInstance().canHandleItem(action);
    }

    /**
     * True if either the task path or the item path can serve the action, matching the two
     * branches of showAd.
     */
    public boolean isReady(String action) {
        return TaskManager.getInstance().canHandleTask(action) || isInterstitialReady(action);
    }

    /**
     * Delegates to the banner manager's refresh.
     */
    public void releaseBanner() {
        BannerAdManager.getInstance().refresh();
    }

    /**
     * AdsManager.checkAndInit runs first. The rewarded, interstitial and banner setups follow in
     * that order, each installing its own callback.
     */
    public void initAds(Activity activity, ViewGroup adContainer) {
        AdsManager.checkAndInit(activity);
        initRewarded(activity);
        initInterstitial(activity);
        initBanner(activity, adContainer);
    }

    /**
     * Logs the input, then returns early if it is empty or tasks are already loaded. Both keys
     * must be present. For example, a non-empty first array with an empty second one loads tasks
     * and sets priorityLoaded, but skips setSdkPriority, and later calls return early, so the
     * priority is never applied. A parse error is swallowed and leaves the flag false.
     */
    public void applyPriorityConfig(String jsonConfig) {
        StringDecoder.decode(new byte[]{}, "");
        DebugLog.logDebug(logTag, StringDecoder.decode(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        if (priorityLoaded) {
            return;
        }
        try {
            JSONObject configObj = new JSONObject(jsonConfig);
            // Outside the all scope nothing is applied and the flag stays false, so a later call
            // may still apply the config.
            if (AdConfig.isScopeAll()) {
                if (configObj.has(StringDecoder.decode(new byte[]{}, "")) && configObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray jsonArray1 = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    JSONArray jsonArray2 = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        TaskManager.getInstance().loadTasks(jsonArray1);
                        priorityLoaded = true;
                    }
                    if (jsonArray2 != null && jsonArray2.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        MediationMiscSdk.setSdkPriority(jsonArray2);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors applyPriorityConfig, but the first array goes to TaskManager.loadItems and the
     * second to the interstitial priority. Only the first array sets interstitialPriorityLoaded.
     */
    public void applyInterstitialConfig(String jsonConfig) {
        StringDecoder.decode(new byte[]{}, "");
        DebugLog.logDebug(logTag, StringDecoder.decode(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        if (interstitialPriorityLoaded) {
            return;
        }
        try {
            JSONObject configObj = new JSONObject(jsonConfig);
            if (AdConfig.isScopeAll()) {
                if (configObj.has(StringDecoder.decode(new byte[]{}, "")) && configObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray jsonArray1 = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    JSONArray jsonArray2 = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        TaskManager.getInstance().loadItems(jsonArray1);
                        interstitialPriorityLoaded = true;
                    }
                    if (jsonArray2 != null && jsonArray2.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        MediationMiscSdk.setAdsInterstitialPriority(jsonArray2);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs one key only. Its non-empty array goes to setIconAdConfig, and only then is
     * iconConfigLoaded set.
     */
    public void applyIconConfig(String jsonConfig) {
        StringDecoder.decode(new byte[]{}, "");
        DebugLog.logDebug(logTag, StringDecoder.decode(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        if (iconConfigLoaded) {
            return;
        }
        try {
            JSONObject configObj = new JSONObject(jsonConfig);
            if (AdConfig.isScopeAll()) {
                if (configObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray dataArray = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    if (dataArray != null && dataArray.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        MediationMiscSdk.setIconAdConfig(dataArray);
                        iconConfigLoaded = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Here the input is itself a JSON array rather than an object. The scope is checked before
     * parsing, so the text is parsed only in the all scope.
     */
    public void applyIconMediationConfig(String jsonConfig) {
        StringDecoder.decode(new byte[]{}, "");
        DebugLog.logDebug(logTag, StringDecoder.decode(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        if (iconMediationLoaded) {
            return;
        }
        try {
            boolean canProceed = AdConfig.isScopeAll();
            if (canProceed) {
                JSONArray configArray = new JSONArray(jsonConfig);
                if (configArray.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    MediationMiscSdk.setAdsIconMediationConfig(configArray);
                    iconMediationLoaded = true;
                }
            }
        } catch (Exception e) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(e.getMessage());
        }
    }

    /**
     * Returns 0 if no interstitial has closed or failed yet.
     */
    public long getLastTime() {
        return lastTime;
    }

    /**
     * Clears awaitingAd before completing the item, so closing a directly requested interstitial
     * grants no reward.
     */
    public void showInterstitial(String label) {
        awaitingAd = false;
        TaskManager.getInstance().completeItem(label);
    }

    /**
     * Passes the position straight to the banner manager.
     */
    public void showBanner(int position) {
        BannerAdManager.getInstance().showAd(position);
    }

    /**
     * Replaces any earlier listener. Passing null stops banner events from being forwarded.
     */
    public void setBannerListener(AdStateListener listener) {
        this.bannerListener = listener;
    }

    public void setInterstitialListener(AdStateListener listener) {
        this.interstitialListener = listener;
    }

    public void setRewardListener(AdStateListener listener) {
        this.rewardListener = listener;
    }
}
