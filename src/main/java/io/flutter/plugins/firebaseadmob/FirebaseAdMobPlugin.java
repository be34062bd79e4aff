/*
 * Bridges one Dart method channel to native ad work. Cache calls go to the shared AdCacheLoader
 * singleton, along with the current activity and a ResultHandler that answers the call once the
 * load finishes. App open ads are kept in a SparseArray keyed by the Dart id, so a later
 * showOpenAd finds the object that loadOpenAd made. Every call needs an attached activity, which
 * the ActivityAware callbacks set and clear. Load outcomes reach Dart as separate calls that
 * MobileAd makes on this same channel.
 */
package io.flutter.plugins.firebaseadmob;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugins.firebaseadmob.adOpen.AdOpenAds;
import io.flutter.plugins.firebaseadmob.adView.AdDialogView;
import io.flutter.plugins.firebaseadmob.adView.MobileAd;
import io.flutter.plugins.firebaseadmob.cache.AdCacheLoader;
import io.flutter.plugins.firebaseadmob.utils.ResultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The firebase_admob channel: the ad cache calls go to AdCacheLoader, app open ads are loaded and
 * shown by id, and native ad dialog views are made by the platform view factory.
 */
public class FirebaseAdMobPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Must match the channel name the Dart side opens; a mismatch means no call ever arrives here.
     */
    private static final String CHANNEL = "plugins.flutter.io/firebase_admob";
    /**
     * The view type Dart uses to ask for an AdDialogView; it must match the Dart side exactly.
     */
    private static final String AD_DIALOG_VIEW_TYPE = "plugins.flutter.io/firebase_admob/ad_dialog_view";

    private MethodChannel channel;
    private Activity activity;
    /**
     * Holds the open ads by Dart id. The shown code never removes an entry, so reusing an id
     * reuses the same ad object.
     */
    private final SparseArray<MobileAd> ads = new SparseArray<>();

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
        binding.getPlatformViewRegistry().registerViewFactory(AD_DIALOG_VIEW_TYPE,
                new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public PlatformView create(Context context, int viewId, Object args) {
                        // Creation args that are not a map become an empty map, so AdDialogView
                        // always receives a map.
                        Map<String, Object> params = args instanceof Map ? (Map<String, Object>) args : new HashMap<>();
                        // The activity is read when the view is created, not when the factory is
                        // registered, so it is null if no activity is attached at that moment.
                        return new AdDialogView(activity, binding.getBinaryMessenger(), viewId, params);
                    }
                });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clearing the handler stops calls that arrive after detach from reaching this object.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // While the activity is being recreated the field is null, so calls arriving in that
        // window get the no_activity error.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Checked before the switch because every branch below either needs the activity or is
        // answered by code that was given it.
        if (activity == null) {
            result.error("no_activity", "firebase_admob plugin requires a foreground activity", null);
            return;
        }
        AdCacheLoader loader = AdCacheLoader.getInstance();
        // Read for every method and null when Dart did not send it; the cache* branches read their
        // own arguments from the call itself.
        String adUnitId = call.argument("adUnitId");
        // Using Boolean.TRUE.equals turns a missing or null isList into false instead of failing
        // on unboxing.
        boolean isList = Boolean.TRUE.equals(call.argument("isList"));
        switch (call.method) {
            case "cacheBannerAd":
                // This branch does not reply. The ResultHandler answers later, possibly from
                // another thread, once the load reports.
                loader.cacheBannerAd(call, activity, new ResultHandler(result));
                break;
            case "cacheInterstitialAd":
                loader.cacheInterstitialAd(call, activity, new ResultHandler(result));
                break;
            case "cacheNativeAd":
                loader.cacheNativeAd(call, activity, new ResultHandler(result));
                break;
            case "cacheOpenAd":
                loader.cacheOpenAd(call, activity, new ResultHandler(result));
                break;
            case "cacheRewardedAd":
                loader.cacheRewardedAd(call, activity, new ResultHandler(result));
                break;
            case "consumeAd":
                // Removal is done synchronously, so the call is answered with null at once.
                loader.consumeAd(adUnitId);
                result.success(null);
                break;
            case "existEffectiveCacheAd":
                // hasArgument is true even when objectId is sent as null, so the object-id
                // overload can receive null. Without the key, the check is made for the whole
                // unit.
                result.success(call.hasArgument("objectId")
                        ? loader.existEffectiveCacheAd(adUnitId, isList, call.<String>argument("objectId"))
                        : loader.existEffectiveCacheAd(adUnitId, isList));
                break;
            case "fetchCacheAdNumber":
                result.success(loader.fetchCacheAdNumber(adUnitId, isList));
                break;
            // The lookups answer whether a cached ad was there; the ad itself stays on this side.
            case "getCacheBannerAd":
                result.success(loader.getCacheBannerAd(adUnitId) != null);
                break;
            case "getCacheInterstitialAd":
                result.success(loader.getCacheInterstitialAd(adUnitId) != null);
                break;
            case "getCacheNativeAd":
                result.success(loader.getCacheNativeAd(adUnitId, isList, call.<String>argument("objectId")) != null);
                break;
            case "getCacheRewardedVideoAd":
                result.success(loader.getCacheRewardedVideoAd(adUnitId) != null);
                break;
            case "loadOpenAd": {
                // A Dart int that fits in 32 bits is decoded as Integer. A missing id is answered
                // with no_id, and nothing is stored.
                Integer id = call.argument("id");
                if (id == null) {
                    result.error("no_id", "loadOpenAd needs an id", null);
                    return;
                }
                // An existing ad for the id is reloaded rather than replaced. For example, two
                // loadOpenAd calls with id 3 both act on the same AdOpenAds.
                MobileAd ad = ads.get(id);
                if (ad == null) {
                    ad = new AdOpenAds(id, activity, channel);
                    ads.put(id, ad);
                }
                // The reply true only means the load was started. Success or failure arrives later
                // as onAdLoaded or onAdFailedToLoad with this id.
                ad.load(adUnitId, call.<Map<String, Object>>argument("targetingInfo"));
                result.success(true);
                break;
            }
            case "showOpenAd": {
                Integer id = call.argument("id");
                // A null id is treated like an unknown one, and the error text then reads "with id
                // null".
                MobileAd ad = id == null ? null : ads.get(id);
                if (ad == null) {
                    result.error("ad_not_loaded", "show failed, no ad was loaded with id " + id, null);
                    return;
                }
                // show is called whatever state the ad is in; success means only that showing was
                // asked for.
                ad.show();
                result.success(true);
                break;
            }
            default:
                // Method names not listed above are reported back to Dart as not implemented.
                result.notImplemented();
        }
    }
}
