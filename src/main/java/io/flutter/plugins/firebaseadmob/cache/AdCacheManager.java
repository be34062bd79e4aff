/*
 * Process-wide store for single cached ads. A singleton holds at most one ad model per ad unit id,
 * plus the unit ids that have a load running, so callers can check before starting a duplicate
 * load. Effectiveness is decided at read time from the model's stored timestamp, and expired
 * entries stay in the map until removeCache. isEffective is also used by AdCacheMultipleManager.
 */
package io.flutter.plugins.firebaseadmob.cache;

import io.flutter.plugins.firebaseadmob.model.AdmobCacheAdModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单个广告缓存: one cached ad per ad unit id, and the units whose load is running. A cached ad is
 * effective while less than its cacheTime (milliseconds) has passed since it was cached; a
 * cacheTime of -1 never runs out.
 */
public class AdCacheManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile AdCacheManager adCacheManager = null;

    /**
     * A concurrent map, because callers reach the live map through getCacheAdMap and change it
     * directly.
     */
    private final Map<String, AdmobCacheAdModel> cacheAdMap = new ConcurrentHashMap<>();

    /**
     * A plain HashSet, touched only inside the synchronized methods below.
     */
    private final Set<String> loadingAdUnitIds = new HashSet<>();

    public static AdCacheManager getInstance() {
        if (adCacheManager == null) {
            synchronized (AdCacheManager.class) {
                if (adCacheManager == null) {
                    adCacheManager = new AdCacheManager();
                }
            }
        }
        return adCacheManager;
    }

    public Map<String, AdmobCacheAdModel> getCacheAdMap() {
        // Returns the live map, not a copy, so a put by the caller is a put into the cache.
        return cacheAdMap;
    }

    public synchronized void putAdIsLoading(String adUnitId) {
        loadingAdUnitIds.add(adUnitId);
    }

    public synchronized void removeAdIsLoading(String adUnitId) {
        loadingAdUnitIds.remove(adUnitId);
    }

    public synchronized boolean getAdIsLoading(String adUnitId) {
        return loadingAdUnitIds.contains(adUnitId);
    }

    public boolean haveEffectiveCache(String adUnitId) {
        if (adUnitId == null) {
            return false;
        }
        // Only reads; an expired model found here is left in the map.
        return isEffective(cacheAdMap.get(adUnitId));
    }

    public void removeCache(String adUnitId) {
        if (adUnitId != null) {
            cacheAdMap.remove(adUnitId);
        }
    }

    static boolean isEffective(AdmobCacheAdModel model) {
        if (model == null) {
            return false;
        }
        // The age must be strictly less than cacheTime. For example, a model cached at 1000 with
        // cacheTime 60000 is effective while now is below 61000, and not effective at exactly
        // 61000.
        return model.getCacheTime() == -1
                || System.currentTimeMillis() - model.getNowCacheTime() < model.getCacheTime();
    }
}
