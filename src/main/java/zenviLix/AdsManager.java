package zenviLix;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import app.helper.AppSettings;

import app.prefs.SharedPrefsHelper;

import cybeLia.AppContext;
import garroMex.Analytics;
import MeldeRix.BannerAdManager;
import MeldeRix.RetryingAdLoader;
import MeldeRix.RewardedAdManager;

/**
 * Core configuration and initialization of the ads subsystem.
 *
 * <p>This class stores the fetched parameters, initialises Google Mobile Ads
 * and the concrete ad‑type managers, and forwards callback and analytics
 * events.</p>
 */
public class AdsManager {

    /** Decoded once when the class loads; not read afterwards. */
    private static final String baseTag = Strings.StringDecoder.decode(new byte[]{}, "");

    /** Remembers the last configuration so that updates can trigger reloads. */
    private static Map<String, String> lastParams = null;

    private static int retryCount = 0;

    private static final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            if (retryCount >= 8) return; // max ~16s
            if (!TextUtils.isEmpty(AppSettings.getUidText())) {
                Strings.StringDecoder.decode(new byte[]{}, "");
                Strings.StringDecoder.decode(new byte[]{}, "");
            } else {
                AppContext.getHandler().postDelayed(this, 2000);
            }
        }
    };

    private static boolean hasAnyValue(Map<String, String> m) {
        String rewarded = m.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String interstitial = m.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String banner = m.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        if (!TextUtils.isEmpty(rewarded) && !TextUtils.equals(rewarded, Strings.StringDecoder.decode(new byte[]{}, ""))) return true;
        if (!TextUtils.isEmpty(interstitial) && !TextUtils.equals(interstitial, Strings.StringDecoder.decode(new byte[]{}, ""))) return true;
        return !TextUtils.isEmpty(banner) && !TextUtils.equals(banner, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    public static String getSdkTag() {
        return Strings.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Initialise all ad libraries.  Called once the application context is available.
     *
     * @param app             the Application instance
     * @param rewardedAdId    rewarded video ad unit ID
     * @param interstitialId  interstitial ad unit ID (placement)
     * @param bannerAdId      banner ad unit ID
     * @param reserved1       extra value, only appended to the debug text
     * @param reserved2       extra value, only appended to the debug text
     */
    @SuppressWarnings("unused")
    public static void initialize(Application app, String rewardedAdId, String interstitialId, String bannerAdId, String reserved1, String reserved2) {
        boolean debug = SharedPrefsHelper.isDebuggable(app);
        MobileAds.initialize(app);
        AppContext.setContext(app);

        Analytics.init(app);
        RewardedAdManager.getInstance().setAdUnitId(rewardedAdId);
        RetryingAdLoader.getInstance().setPlacementId(interstitialId);
        BannerAdManager.getInstance().setAdUnitId(bannerAdId);

        Strings.StringDecoder.decode(new byte[]{}, "");
        // The assembled debug text is not used any further.
        if (debug) {
            new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(rewardedAdId)
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(interstitialId)
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(bannerAdId)
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(reserved1)
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(reserved2);
        } else if (!TextUtils.isEmpty(rewardedAdId) && rewardedAdId.length() > 6) {
            new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(rewardedAdId.substring(0, 5));
        }
        logDebug();
    }

    /**
     * Reads the placement values from the map without acting on them.
     */
    @SuppressWarnings("unused")
    public static void configure(Application app, Map<String, String> params, boolean cmpEnabled) {
        String rewardedAdId = params.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String interstitialId = params.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String bannerAdId = params.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String room = params.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String rewardedInt = params.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String native2 = params.get(Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Initialise from configuration without the consent flag.  Use
     * {@link #initWithConsent(Application, Map, boolean)} to pick the
     * alternative placements.
     */
    public static void initFromMap(Application app, Map<String, String> params) {
        lastParams = params;
        initialize(app,
                params.get(Strings.StringDecoder.decode(new byte[]{}, "")),  // rewarded
                params.get(Strings.StringDecoder.decode(new byte[]{}, "")),     // interstitial
                params.get(Strings.StringDecoder.decode(new byte[]{}, "")),       // banner
                null, null);
    }

    /**
     * Reloads all placements from the last stored configuration, using the
     * alternative placements when the flag is set and any of them has a value.
     */
    @SuppressWarnings("unused")
    public static void updateConsent(boolean cmpEnabled) {
        new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(cmpEnabled);
        if (lastParams == null) return;
        String rewarded = lastParams.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String interstitial = lastParams.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String banner = lastParams.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        if (cmpEnabled) {
            if (!hasAnyValue(lastParams)) {
                return;
            }
            rewarded = lastParams.get(Strings.StringDecoder.decode(new byte[]{}, ""));
            interstitial = lastParams.get(Strings.StringDecoder.decode(new byte[]{}, ""));
            banner = lastParams.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        }
        RewardedAdManager.getInstance().loadWithAdUnitId(rewarded);
        RetryingAdLoader.getInstance().loadPlacement(interstitial);
        BannerAdManager.getInstance().updateAdUnitId(banner);
    }

    /**
     * Report a simple analytics event with two values.
     */
    @SuppressWarnings("unused")
    private static void reportEvent(String name, String payload) {
        HashMap<String, Object> m = new HashMap<String, Object>() {{
            put(Strings.StringDecoder.decode(new byte[]{}, ""), name);
            put(Strings.StringDecoder.decode(new byte[]{}, ""), payload);
        }};
        Analytics.trackMap(Strings.StringDecoder.decode(new byte[]{}, ""), m);
    }

    /** Registers the activity and, while the setting is still empty, schedules retries. */
    public static void checkAndInit(Activity activity) {
        AppContext.setActivity(activity);
        try {
            if (!TextUtils.isEmpty(AppSettings.getUidText())) {
                Strings.StringDecoder.decode(new byte[]{}, "");
            } else {
                AppContext.getHandler().postDelayed(retryTask, 2000);
            }
        } catch (Exception ignored) {
        }
    }

    // Callback hook that receives forwarded strings
    private static app.sdk.StringCallback callback = null;
    public static void setCallback(app.sdk.StringCallback cb) { callback = cb; }
    public static void notifyCallback(String url) { if (callback != null) callback.onMessage(url); }

    /**
     * Initialise ads from the configuration, using the alternative placements
     * when the flag is set and any of them has a value.
     */
    @SuppressWarnings("unused")
    public static void initWithConsent(Application app, Map<String, String> configValues, boolean cmpEnabled) {
        lastParams = configValues;
        String rewarded = configValues.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String interstitial = configValues.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        String banner = configValues.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        if (cmpEnabled && hasAnyValue(configValues)) {
            rewarded = configValues.get(Strings.StringDecoder.decode(new byte[]{}, ""));
            interstitial = configValues.get(Strings.StringDecoder.decode(new byte[]{}, ""));
            banner = configValues.get(Strings.StringDecoder.decode(new byte[]{}, ""));
        }
        initialize(app, rewarded, interstitial, banner, null, null);
    }

    /** Event hook without an implementation. */
    @SuppressWarnings("unused")
    public static void logEvent(String type, String format, Object config) {
        // no-op
    }

    private static void logDebug() {
        // no-op
    }

    @SuppressWarnings("unused")
    public static void onActivityPaused(Activity a) {}
    @SuppressWarnings("unused")
    public static void onActivityStopped(Activity a) {}
    @SuppressWarnings("unused")
    public static void onActivityDestroyed(Activity a) {}
}
