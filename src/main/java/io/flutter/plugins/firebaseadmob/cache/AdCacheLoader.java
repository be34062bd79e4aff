/*
 * Preloads AdMob banner, interstitial, native, app-open and rewarded ads per ad unit id and hands
 * them out later, replying to each Flutter method call through a ResultHandler with an ad count.
 * Single ads live in AdCacheManager as one model per unit id, next to a per-unit loading flag.
 * List-style native ads live in AdCacheMultipleManager as a list per unit, plus a map of ads
 * already bound to an object id. Each cache method checks its arguments, the loading flag and any
 * valid cache, starts a load and sets the flag; the SDK callback stores the ad, clears the flag
 * and replies.
 */
package io.flutter.plugins.firebaseadmob.cache;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.firebaseadmob.factory.AdRequestBuilderFactory;
import io.flutter.plugins.firebaseadmob.model.AdmobCacheAdModel;
import io.flutter.plugins.firebaseadmob.utils.ResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载管理
 */
public class AdCacheLoader {

    private static final String TAG = "AdCacheLoader";

    /**
     * Volatile so the double-checked locking in getInstance cannot expose a partly built instance
     * to another thread.
     */
    private static volatile AdCacheLoader adCacheLoader = null;

    /**
     * Single-ad store: getCacheAdMap maps a unit id to one AdmobCacheAdModel, and the loading
     * flags here gate the banner, interstitial, open, rewarded and single native paths.
     */
    private AdCacheManager adCacheManager = AdCacheManager.getInstance();

    /**
     * List store for native ads requested with adQuantity above 1: getCacheAdMap maps a unit id to
     * a list of models, and getIdUsedCacheAdMap maps object ids to ads already handed out.
     */
    private AdCacheMultipleManager adCacheMultipleManager = AdCacheMultipleManager.getInstance();

    /**
     * The unsynchronized null check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static AdCacheLoader getInstance() {
        if (adCacheLoader == null) {
            synchronized (AdCacheLoader.class) {
                if (adCacheLoader == null) {
                    adCacheLoader = new AdCacheLoader();
                }
            }
        }
        return adCacheLoader;
    }

    /**
     * Starts one native ad load; adQuantity picks which manager receives the ad and its loading
     * flag. In list mode, result is a countdown shared by all loads of one request: each callback
     * removes one entry, and only the callback that empties it replies, so the Flutter side gets
     * exactly one answer per request.
     */
    private void startLoadNativeAd(final String adUnitId,
                                   final int cacheTime,
                                   final int adQuantity,
                                   final Activity activity,
                                   final ResultHandler resultHandler,
                                   final List<String> result) {

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(TAG, "PreLoad NativeAd failed:" + loadAdError.getCode() + ", :" + loadAdError.getMessage());
                // A failed list load still counts down, so the batch reply is sent even if some
                // loads fail; the reply is the unused count reported after the other loads.
                if (adQuantity > 1) {
                    adCacheMultipleManager.removeAdIsLoading(adUnitId);
                    // The size check keeps remove(0) from throwing if more callbacks arrive than
                    // placeholders were created.
                    if (result.size() != 0) {
                        result.remove(0);
                    }
                    if (result.size() == 0) {
                        resultHandler.reply(adCacheMultipleManager.getNotUsedCacheQuantity(adUnitId));
                    }
                } else {
                    adCacheManager.removeAdIsLoading(adUnitId);
                    resultHandler.reply(0);
                }
            }
        });

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A null ad only replies in single mode; in list mode nothing is counted down, so
                // that request's reply waits on the remaining loads.
                if (null == nativeAd) {
                    if (adQuantity == 1) {
                        adCacheManager.removeAdIsLoading(adUnitId);
                        resultHandler.reply(0);
                    }
                    return;
                }
                AdmobCacheAdModel cacheAdModel = new AdmobCacheAdModel(System.currentTimeMillis(), cacheTime, nativeAd);
                if (adQuantity > 1) {
                    List<AdmobCacheAdModel> modelList = new ArrayList<>();
                    modelList.add(cacheAdModel);
                    // The first ad for a unit creates its list, and later ads are appended, so ads
                    // from earlier batches stay in front.
                    if (adCacheMultipleManager.getCacheAdMap().get(adUnitId) == null) {
                        adCacheMultipleManager.getCacheAdMap().put(adUnitId, modelList);
                    } else {
                        adCacheMultipleManager.getCacheAdMap().get(adUnitId).addAll(modelList);
                    }
                    // 代表已加载完
                    adCacheMultipleManager.removeAdIsLoading(adUnitId);
                    if (result.size() != 0) {
                        result.remove(0);
                    }
                    if (result.size() == 0) {
                        resultHandler.reply(adCacheMultipleManager.getNotUsedCacheQuantity(adUnitId));
                    }
                } else {
                    adCacheManager.getCacheAdMap().put(adUnitId, cacheAdModel);
                    adCacheManager.removeAdIsLoading(adUnitId);
                    resultHandler.reply(1);
                }
            }
        });

        // Native video starts muted, and the AdChoices icon is placed in the bottom-right corner.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.build().loadAd(new AdRequest.Builder().build());

        // The flag is set after loadAd is called; the listeners above clear it when a result
        // arrives.
        if (adQuantity > 1) {
            adCacheMultipleManager.putAdIsLoading(adUnitId);
        } else {
            adCacheManager.putAdIsLoading(adUnitId);
        }
    }

    /**
     * Caches one banner per unit id. The reply is 0 for a missing id, a zero cacheTime, or a load
     * already running, 1 if a valid banner is already cached, otherwise 1 or 0 once the load
     * succeeds or fails.
     */
    public void cacheBannerAd(MethodCall call, final Activity activity, final ResultHandler resultHandler) {

        String adUnitId = "";
        if (null != call.argument("adUnitId")) {
            adUnitId = call.argument("adUnitId");
        }

        int cacheTime = 0;
        if (null != call.argument("cacheTime")) {
            cacheTime = call.argument("cacheTime");
        }

        Map<String, Object> targetingInfo = new HashMap<>();
        if (null != call.argument("targetingInfo")) {
            targetingInfo = call.argument("targetingInfo");
        }

        // Width and height are only tested for being non-zero to pick the banner size; their
        // values are not passed on.
        double width = 0;
        if (null != call.argument("width")) {
            width = call.argument("width");
        }
        double height = 0;
        if (null != call.argument("height")) {
            height = call.argument("height");
        }

        final String finalAdUnitId = adUnitId;
        final int finalCacheTime = cacheTime;

        // cacheTime 为 0 或者 正在预加载 时，则返回 0
        if (TextUtils.isEmpty(finalAdUnitId) || finalCacheTime == 0 || adCacheManager.getAdIsLoading(finalAdUnitId)) {
            resultHandler.reply(0);
            return;
        }

        // 已有 cacheTime 内的 缓存时，返回 1
        if (adCacheManager.haveEffectiveCache(finalAdUnitId)) {
            resultHandler.reply(1);
            return;
        }

        final AdView adView = new AdView(activity);
        adView.setAdUnitId(finalAdUnitId);
        // Both sizes non-zero, e.g. 320 by 50, gives SMART_BANNER; a missing or zero value on
        // either gives LARGE_BANNER.
        if (width != 0 && height != 0) {
            adView.setAdSize(AdSize.SMART_BANNER);
        } else {
            adView.setAdSize(AdSize.LARGE_BANNER);
        }
        // Targeting info from the call, or an empty map when absent, is turned into the request
        // through AdRequestBuilderFactory.
        final AdRequest adRequest = new AdRequestBuilderFactory(targetingInfo)
                .createAdRequestBuilder()
                .build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The AdView is stored with the load time and cacheTime, which haveEffectiveCache
                // presumably uses to decide validity later.
                AdmobCacheAdModel cacheAdModel = new AdmobCacheAdModel(System.currentTimeMillis(), finalCacheTime, adView);
                adCacheManager.getCacheAdMap().put(finalAdUnitId, cacheAdModel);
                adCacheManager.removeAdIsLoading(finalAdUnitId);
                resultHandler.reply(1);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(TAG, "PreLoad BannerAd failed:" + loadAdError.getCode() + ", :" + loadAdError.getMessage());
                adCacheManager.removeAdIsLoading(finalAdUnitId);
                resultHandler.reply(0);
            }
        });

        adView.loadAd(adRequest);
        // Marks the unit as loading so a second call before the callback replies 0 instead of
        // starting a parallel load.
        adCacheManager.putAdIsLoading(finalAdUnitId);
    }

    /**
     * Same flow as the banner path for interstitials: reply 0 on bad input or a running load, 1 on
     * a valid cache, else 1 or 0 from the load callback.
     */
    public void cacheInterstitialAd(MethodCall call, final Activity activity, final ResultHandler resultHandler) {

        String adUnitId = "";
        if (null != call.argument("adUnitId")) {
            adUnitId = call.argument("adUnitId");
        }

        int cacheTime = 0;
        if (null != call.argument("cacheTime")) {
            cacheTime = call.argument("cacheTime");
        }

        Map<String, Object> targetingInfo = new HashMap<>();
        if (null != call.argument("targetingInfo")) {
            targetingInfo = call.argument("targetingInfo");
        }

        final String finalAdUnitId = adUnitId;
        final int finalCacheTime = cacheTime;

        // cacheTime 为 0 或者 正在预加载 时，则返回 0
        if (TextUtils.isEmpty(finalAdUnitId) || finalCacheTime == 0 || adCacheManager.getAdIsLoading(finalAdUnitId)) {
            resultHandler.reply(0);
            return;
        }

        // 已有 cacheTime 内的 缓存时，返回 1
        if (adCacheManager.haveEffectiveCache(finalAdUnitId)) {
            resultHandler.reply(1);
            return;
        }

        final AdRequest adRequest = new AdRequestBuilderFactory(targetingInfo)
                .createAdRequestBuilder()
                .build();
        final InterstitialAdLoadCallback listener = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                // Storing replaces any earlier model for this unit id, because the single-ad map
                // keeps one model per key.
                AdmobCacheAdModel cacheAdModel = new AdmobCacheAdModel(System.currentTimeMillis(), finalCacheTime, ad);
                adCacheManager.getCacheAdMap().put(finalAdUnitId, cacheAdModel);
                adCacheManager.removeAdIsLoading(finalAdUnitId);
                resultHandler.reply(1);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(TAG, "PreLoad InterstitialAd failed:" + loadAdError.getCode() + ", :" + loadAdError.getMessage());
                adCacheManager.removeAdIsLoading(finalAdUnitId);
                resultHandler.reply(0);
            }
        };

        InterstitialAd.load(activity, finalAdUnitId, adRequest, listener);
        adCacheManager.putAdIsLoading(finalAdUnitId);
    }

    /**
     * Preloads native ads. An adQuantity above 1 uses the list store and replies with a count of
     * ads; otherwise it follows the single-ad rules and replies 0 or 1.
     */
    public void cacheNativeAd(MethodCall call, final Activity activity, final ResultHandler resultHandler) {
        String adUnitId = "";
        if (null != call.argument("adUnitId")) {
            adUnitId = call.argument("adUnitId");
        }

        // Defaults to 1, so omitting adQuantity selects the single-ad path.
        int adQuantity = 1;
        if (null != call.argument("adQuantity")) {
            adQuantity = call.argument("adQuantity");
        }

        int cacheTime = 0;
        if (null != call.argument("cacheTime")) {
            cacheTime = call.argument("cacheTime");
        }

        final String finalAdUnitId = adUnitId;
        final int finalCacheTime = cacheTime;
        final int finalAdQuantity = adQuantity;

        // cacheTime 为 0 则返回 0
        if (TextUtils.isEmpty(finalAdUnitId) || finalCacheTime == 0) {
            resultHandler.reply(0);
            return;
        }
        // 列表广告
        if (finalAdQuantity > 1) {
            if (adCacheMultipleManager.haveEffectiveCache(finalAdUnitId)) {
                int notUsedQuantity = adCacheMultipleManager.getNotUsedCacheQuantity(finalAdUnitId);
                // Enough unused ads: it returns early; fewer fall through to a refill.
                if (notUsedQuantity >= finalAdQuantity) {
                    resultHandler.reply(finalAdQuantity);
                    return;
                }
            }
            // Loads only what is missing. With adQuantity 5 and a current cache quantity of 2,
            // sourceSize is 3, so three loads start; with a current quantity of 5 or more no load
            // starts.
            int sourceSize = finalAdQuantity - adCacheMultipleManager.getCurrentCacheQuantity(adUnitId);
            // When nothing is missing no load starts and the unused count is the reply.
            if (sourceSize <= 0) {
                resultHandler.reply(adCacheMultipleManager.getNotUsedCacheQuantity(finalAdUnitId));
            } else {
                // One placeholder per load; the entries only count outstanding callbacks, and
                // their values are never read.
                List<String> result = new ArrayList<>();
                for (int i = 0; i < sourceSize; i++) {
                    result.add("");
                }

                // All loads share the same result list and ResultHandler, so the reply comes from
                // whichever callback finishes last.
                for (int i = 0; i < sourceSize; i++) {
                    startLoadNativeAd(finalAdUnitId, finalCacheTime, finalAdQuantity, activity, resultHandler, result);
                }
            }

            return;
        }

        // 非列表广告
        if (adCacheManager.getAdIsLoading(finalAdUnitId)) {
            resultHandler.reply(0);
            return;
        }
        // 已有 cacheTime 内的 缓存时，返回 1
        if (adCacheManager.haveEffectiveCache(finalAdUnitId)) {
            resultHandler.reply(1);
            return;
        }

        // Null is passed as the countdown list because, with adQuantity 1, startLoadNativeAd never
        // touches it.
        startLoadNativeAd(finalAdUnitId, finalCacheTime, finalAdQuantity, activity, resultHandler, null);
    }

    /**
     * Binds a native ad to an object id under its unit in the used-ads map, so later lookups for
     * that object return the same ad. The model gets -1 as its cacheTime instead of a value from
     * the caller.
     */
    public void cacheNativeUsedAd(String adUnitId, String objectId, NativeAd cacheNativeAd) {
        AdmobCacheAdModel cacheAdModel = new AdmobCacheAdModel(System.currentTimeMillis(), -1, cacheNativeAd);
        if (null != adCacheMultipleManager) {
            Map<String, AdmobCacheAdModel> cacheAdModelMap = adCacheMultipleManager.getIdUsedCacheAdMap(adUnitId);
            cacheAdModelMap.put(objectId, cacheAdModel);
        }

    }

    /**
     * App-open version of the single-ad flow, with the same replies of 0 or 1 and the same loading
     * flag handling.
     */
    @SuppressWarnings("unchecked")
    public void cacheOpenAd(MethodCall call, final Activity activity, final ResultHandler resultHandler) {
        String adUnitId = "";
        if (null != call.argument("adUnitId")) {
            adUnitId = call.argument("adUnitId");
        }

        int cacheTime = 0;
        if (null != call.argument("cacheTime")) {
            cacheTime = call.argument("cacheTime");
        }

        Map<String, Object> targetingInfo = new HashMap<>();
        if (null != call.argument("targetingInfo")) {
            targetingInfo = call.argument("targetingInfo");
        }

        final String finalAdUnitId = adUnitId;
        final int finalCacheTime = cacheTime;

        // cacheTime 为 0 或者 正在预加载 时，则返回 0
        if (TextUtils.isEmpty(finalAdUnitId) || finalCacheTime == 0 || adCacheManager.getAdIsLoading(finalAdUnitId)) {
            resultHandler.reply(0);
            return;
        }

        // 已有 cacheTime 内的 缓存时，返回 1
        if (adCacheManager.haveEffectiveCache(finalAdUnitId)) {
            resultHandler.reply(1);
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        AdmobCacheAdModel cacheAdModel = new AdmobCacheAdModel(System.currentTimeMillis(), finalCacheTime, ad);
                        adCacheManager.getCacheAdMap().put(finalAdUnitId, cacheAdModel);
                        adCacheManager.removeAdIsLoading(finalAdUnitId);
                        resultHandler.reply(1);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adCacheManager.removeAdIsLoading(finalAdUnitId);
                        resultHandler.reply(0);
                    }
                };
        // The request is built without the targeting info read above.
        AdRequest request = new AdRequest.Builder().build();
        // Choose an orientation
        int orientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
        AppOpenAd.load(activity, adUnitId, request, orientation, loadCallback);
        adCacheManager.putAdIsLoading(finalAdUnitId);
    }

    /**
     * Rewarded version of the single-ad flow: 0 on bad input or a running load, 1 on a valid
     * cache, else the load callback replies 1 or 0.
     */
    public void cacheRewardedAd(MethodCall call, final Activity activity, final ResultHandler resultHandler) {

        String adUnitId = "";
        if (null != call.argument("adUnitId")) {
            adUnitId = call.argument("adUnitId");
        }

        int cacheTime = 0;
        if (null != call.argument("cacheTime")) {
            cacheTime = call.argument("cacheTime");
        }

        Map<String, Object> targetingInfo = new HashMap<>();
        if (null != call.argument("targetingInfo")) {
            targetingInfo = call.argument("targetingInfo");
        }

        final String finalAdUnitId = adUnitId;
        final int finalCacheTime = cacheTime;

        // cacheTime 为 0 或者 正在预加载 时，则返回 0
        if (TextUtils.isEmpty(finalAdUnitId) || finalCacheTime == 0 || adCacheManager.getAdIsLoading(finalAdUnitId)) {
            resultHandler.reply(0);
            return;
        }

        // 已有 cacheTime 内的 缓存时，返回 1
        if (adCacheManager.haveEffectiveCache(finalAdUnitId)) {
            resultHandler.reply(1);
            return;
        }

        // As with app-open ads, targeting info is read but the request is built without it.
        final AdRequest adRequest = new AdRequest.Builder().build();
        final RewardedAdLoadCallback listener = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                AdmobCacheAdModel cacheAdModel = new AdmobCacheAdModel(System.currentTimeMillis(), finalCacheTime, ad);
                adCacheManager.getCacheAdMap().put(finalAdUnitId, cacheAdModel);
                adCacheManager.removeAdIsLoading(finalAdUnitId);
                resultHandler.reply(1);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                adCacheManager.removeAdIsLoading(finalAdUnitId);
                resultHandler.reply(0);
            }
        };

        RewardedAd.load(activity, finalAdUnitId, adRequest,  listener);
        adCacheManager.putAdIsLoading(finalAdUnitId);
    }

    // 消耗缓存，使用过后要 消耗 缓存
    public void consumeAd(String adUnitId) {
        // Drops the single-ad cache entry for the unit through AdCacheManager.removeCache.
        if (!TextUtils.isEmpty(adUnitId) || adCacheManager.haveEffectiveCache(adUnitId)) {
            adCacheManager.removeCache(adUnitId);
            return;
        }

    }

    // 是否存在 cacheTime 内的 缓存广告
    public boolean existEffectiveCacheAd(String adUnitId, boolean isList) {
        // isList picks the store to check: the list store for multi-ad native units, the single-ad
        // store for everything else.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        if (isList) {
            return adCacheMultipleManager.haveEffectiveCache(adUnitId);
        } else {
            return adCacheManager.haveEffectiveCache(adUnitId);
        }
    }

    // 返回 cacheTime 内的 缓存广告个数
    public int fetchCacheAdNumber(String adUnitId, boolean isList) {
        // The list count comes from getNotUsedCacheQuantity; the single store holds at most one ad
        // per unit, so its count is 1 or 0.
        if (TextUtils.isEmpty(adUnitId)) {
            return 0;
        }
        if (isList) {
            return adCacheMultipleManager.getNotUsedCacheQuantity(adUnitId);
        } else {
            return adCacheManager.haveEffectiveCache(adUnitId) ? 1 : 0;
        }
    }

    // 获取预加载的 bannerAd
    public AdView getCacheBannerAd(String adUnitId) {
        // Returns null for an empty id or when no valid cache exists; a cached model of another ad
        // type may give null from getAdView. The banner stays cached until consumeAd is called.
        return TextUtils.isEmpty(adUnitId) || !adCacheManager.haveEffectiveCache(adUnitId) ? null : adCacheManager.getCacheAdMap().get(adUnitId).getAdView();
    }

    // 获取预加载的 interstitialAd
    public InterstitialAd getCacheInterstitialAd(String adUnitId) {
        // Same lookup as the banner getter, reading the interstitial from the single-ad model.
        return TextUtils.isEmpty(adUnitId) || !adCacheManager.haveEffectiveCache(adUnitId) ? null : adCacheManager.getCacheAdMap().get(adUnitId).getInterstitial();
    }

    // 获取预加载的 nativeAd
    public NativeAd getCacheNativeAd(String adUnitId,  boolean isList, String objectId) {
        // Picks the ad in one of three ways. Without an object id it takes the single cached ad
        // and removes it. With an object id in list mode it reuses the ad already bound to that
        // object, or binds the head of the list and removes it from the list. With an object id
        // outside list mode it returns the list head and leaves it in place.
        if (TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        if (TextUtils.isEmpty(objectId)) {
            if (!adCacheManager.haveEffectiveCache(adUnitId)) {
                return null;
            } else {
                // The ad is read before consumeAd removes the model, so the caller still gets it
                // after the cache entry is gone.
                NativeAd nativeAd = adCacheManager.getCacheAdMap().get(adUnitId).getNativeAd();
                consumeAd(adUnitId, objectId);
                return nativeAd;
            }
        } else {
            boolean hasEffectiveAd;
            if (isList) {
                // An object that already has a bound ad counts as available even when the list has
                // no valid ads left.
                hasEffectiveAd = (adCacheMultipleManager.haveUsedCacheAd(adUnitId, objectId) || adCacheMultipleManager.haveEffectiveCache(adUnitId));
            } else {
                hasEffectiveAd = adCacheMultipleManager.haveEffectiveCache(adUnitId);
            }
            if (hasEffectiveAd) {
                NativeAd nativeAd;
                if (isList) {
                    AdmobCacheAdModel model = adCacheMultipleManager.getIdUsedCacheAdMap(adUnitId).get(objectId);
                    if (null != model) {
                        nativeAd = model.getNativeAd();
                    } else {
                        // The head of the list is bound to the object before removeCache(adUnitId,
                        // 0) drops it, so each object gets its own ad and the next object gets the
                        // following list entry.
                        nativeAd = adCacheMultipleManager.getCacheAdMap().get(adUnitId).get(0).getNativeAd();
                        cacheNativeUsedAd(adUnitId, objectId, adCacheMultipleManager.getCacheAdMap().get(adUnitId).get(0).getNativeAd());
                        consumeAd(adUnitId, objectId);
                    }
                } else {
                    // This branch reads the list head without binding or removing it, so repeated
                    // calls return the same ad.
                    nativeAd = adCacheMultipleManager.getCacheAdMap().get(adUnitId).get(0).getNativeAd();
                }
                return nativeAd;
            } else {
                return null;
            }
        }
    }

    // 获取预加载的 rewardedVideoAd
    public RewardedAd getCacheRewardedVideoAd(String adUnitId) {
        // Rewarded counterpart of the banner and interstitial getters, reading the rewarded ad
        // from the single-ad model.
        return TextUtils.isEmpty(adUnitId) || !adCacheManager.haveEffectiveCache(adUnitId) ? null : adCacheManager.getCacheAdMap().get(adUnitId).getRewardedAd();
    }

    /**
     * Removes a handed-out native ad from the store it came from: a non-empty object id means it
     * was the head of the list, otherwise it was the single cached entry.
     */
    private void consumeAd(String adUnitId, String objectId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (!TextUtils.isEmpty(objectId)) {
            // Index 0 matches getCacheNativeAd, which always takes the list head, so the removed
            // model is the one just bound.
            adCacheMultipleManager.removeCache(adUnitId, 0);
        } else {
            // Skips removal when no valid single ad is cached, so the manager's removeCache is
            // only called for an existing entry.
            if (!adCacheManager.haveEffectiveCache(adUnitId)) {
                return;
            }
            adCacheManager.removeCache(adUnitId);
        }

    }

    /**
     * 检查缓存广告可用性
     *
     * @param adUnitId 广告位 id
     * @param isList   是否为列表广告
     * @param objectId 使用该广告的对象 id
     * @return boolean
     */
    public boolean existEffectiveCacheAd(String adUnitId,
                                         boolean isList,
                                         String objectId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        // Uses the same tests as getCacheNativeAd, so a true result means that getter, called with
        // the same arguments, finds an ad instead of returning null.
        boolean enableAd = false;
        if (!TextUtils.isEmpty(objectId)) {

            if (isList) {
                enableAd = (adCacheMultipleManager.haveUsedCacheAd(adUnitId, objectId)
                        || adCacheMultipleManager.haveEffectiveCache(adUnitId));
            } else {
                enableAd = adCacheMultipleManager.haveEffectiveCache(adUnitId);
            }

        } else {
            // Without an object id only the single-ad store is checked, regardless of isList.
            enableAd = adCacheManager.haveEffectiveCache(adUnitId);
        }

        return enableAd;
    }
}
