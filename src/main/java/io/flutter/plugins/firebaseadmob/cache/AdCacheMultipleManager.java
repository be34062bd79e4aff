/*
 * Process-wide store for ads shown in lists, where one ad unit id holds several ads. A singleton
 * keeps, per unit, a list of unused ads, a count of loads running, and a map from object id to the
 * ad already given to that object. getCurrentCacheQuantity adds the running loads to the unused
 * ads, so a caller can fill a list up to a target without overshooting while loads are still
 * running. Lists are locked on themselves while they are pruned or changed, and the loading counts
 * are guarded by this instance's monitor.
 */
package io.flutter.plugins.firebaseadmob.cache;

import io.flutter.plugins.firebaseadmob.model.AdmobCacheAdModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 列表广告缓存: per ad unit id a list of unused cached ads, the number of loads running, and the
 * ads already handed to an object (by object id), which that object gets again. Ads whose
 * cacheTime has run out are dropped from the list when it is counted.
 */
public class AdCacheMultipleManager {

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile AdCacheMultipleManager adCacheMultipleManager = null;

    /**
     * The methods here lock on the list object itself while iterating or removing from it.
     */
    private final Map<String, List<AdmobCacheAdModel>> cacheAdMap = new ConcurrentHashMap<>();

    /**
     * Maps unit id to object id to ad, so the same list item gets the same ad each time it asks.
     */
    private final Map<String, Map<String, AdmobCacheAdModel>> idUsedCacheAdMap = new ConcurrentHashMap<>();

    /**
     * An absent key means zero loads; the map is read and written only while holding this
     * instance's lock.
     */
    private final Map<String, Integer> loadingCount = new HashMap<>();

    public static AdCacheMultipleManager getInstance() {
        if (adCacheMultipleManager == null) {
            synchronized (AdCacheMultipleManager.class) {
                if (adCacheMultipleManager == null) {
                    adCacheMultipleManager = new AdCacheMultipleManager();
                }
            }
        }
        return adCacheMultipleManager;
    }

    public Map<String, List<AdmobCacheAdModel>> getCacheAdMap() {
        return cacheAdMap;
    }

    /** One more load running for the unit. */
    public synchronized void putAdIsLoading(String adUnitId) {
        Integer count = loadingCount.get(adUnitId);
        // For example, two calls for unit "u" with no finish in between leave the count at 2.
        loadingCount.put(adUnitId, count == null ? 1 : count + 1);
    }

    /** One load of the unit finished. */
    public synchronized void removeAdIsLoading(String adUnitId) {
        Integer count = loadingCount.get(adUnitId);
        // The key is removed at 1 or below, so the count never goes negative. An extra call with
        // no load running changes nothing.
        if (count == null || count <= 1) {
            loadingCount.remove(adUnitId);
        } else {
            loadingCount.put(adUnitId, count - 1);
        }
    }

    /**
     * Has a side effect: expired ads are removed from the list while they are counted.
     */
    public boolean haveEffectiveCache(String adUnitId) {
        return getNotUsedCacheQuantity(adUnitId) > 0;
    }

    /** The unused ads in the unit's list that are still effective. */
    public int getNotUsedCacheQuantity(String adUnitId) {
        if (adUnitId == null) {
            return 0;
        }
        List<AdmobCacheAdModel> list = cacheAdMap.get(adUnitId);
        if (list == null) {
            return 0;
        }
        // The prune changes the list, so it runs under the list's lock, and Iterator.remove is
        // used to delete while iterating. For example, 3 ads with 1 expired returns 2 and leaves 2
        // in the list.
        synchronized (list) {
            for (Iterator<AdmobCacheAdModel> it = list.iterator(); it.hasNext(); ) {
                if (!AdCacheManager.isEffective(it.next())) {
                    it.remove();
                }
            }
            return list.size();
        }
    }

    /** The unused effective ads plus the loads still running, i.e. what the list will hold. */
    public int getCurrentCacheQuantity(String adUnitId) {
        int loading;
        // The count is read under this instance's lock and the list under its own. For example, 2
        // unused plus 1 loading gives 3.
        synchronized (this) {
            Integer count = loadingCount.get(adUnitId);
            loading = count == null ? 0 : count;
        }
        return getNotUsedCacheQuantity(adUnitId) + loading;
    }

    /** The ads handed out for the unit, by object id; never null. */
    public Map<String, AdmobCacheAdModel> getIdUsedCacheAdMap(String adUnitId) {
        // An empty map is created and stored on first request, so what the caller puts into it
        // stays in the store.
        Map<String, AdmobCacheAdModel> map = idUsedCacheAdMap.get(adUnitId);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            idUsedCacheAdMap.put(adUnitId, map);
        }
        return map;
    }

    public boolean haveUsedCacheAd(String adUnitId, String objectId) {
        if (adUnitId == null || objectId == null) {
            return false;
        }
        Map<String, AdmobCacheAdModel> map = idUsedCacheAdMap.get(adUnitId);
        // True only when a non-null ad is stored for that object under that unit.
        return map != null && map.get(objectId) != null;
    }

    public void removeCache(String adUnitId, int index) {
        List<AdmobCacheAdModel> list = cacheAdMap.get(adUnitId);
        if (list == null) {
            return;
        }
        synchronized (list) {
            // An index out of range is ignored. After a removal, the later ads shift down by one
            // index.
            if (index >= 0 && index < list.size()) {
                list.remove(index);
            }
        }
    }
}
