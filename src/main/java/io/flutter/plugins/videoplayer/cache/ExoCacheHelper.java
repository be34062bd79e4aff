/*
 * Builds ExoPlayer data source factories that either fetch media straight from the source or read
 * through an on-disk SimpleCache. It also answers whether a uri is fully cached, lists its span
 * files and removes them. Caches live in a static map keyed by directory, and the database
 * provider and CacheMapOperator are static and created by the first constructor call, so all
 * helpers share them. setCacheDir and setSourceUri supply the state that configFactory, isCached,
 * getCachedSlices and delete read, and should be called before those methods. Deleting a uri's
 * spans also drops its rows from the mapping table.
 */
package io.flutter.plugins.videoplayer.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ExoCacheHelper {
    static final String TAG = "ExoCacheHelper";
    /**
     * UA前缀，末尾空格不能缺
     */
    private static final String UA_PREFIX = System.getProperty("http.agent", "") + " exoplayer/2.11.3.0 ";
    /**
     * Holds one SimpleCache per directory, because SimpleCache allows only one instance per
     * folder; every access goes through the synchronized getCache.
     */
    private static final Map<String, Cache> CACHE_MAP = new HashMap<>();
    private static final Call.Factory OKHTTP_FACTORY = new OkHttpClient();
    private static DatabaseProvider sDBProvider;
    private static CacheMapOperator sCacheMapOperator;

    private final DataSource.Factory defaultFactory;
    private DataSource.Factory factory;
    private final Context context;
    private final String userAgent;
    private String cacheDir;
    private String sourceUri;

    public ExoCacheHelper(Context context, String userAgent, boolean isOkhttp) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.defaultFactory = buildBaseFactory(isOkhttp);

        // Only the first helper creates these; later helpers reuse them whatever context they were
        // given.
        if (sDBProvider == null) {
            sDBProvider = new StandaloneDatabaseProvider(this.context);
        }
        if (sCacheMapOperator == null) {
            sCacheMapOperator = new CacheMapOperator(this.context);
        }
    }

    private DataSource.Factory buildBaseFactory(boolean isOkhttp) {
        // Both branches wrap the HTTP factory in DefaultDataSource.Factory, so file, asset and
        // content uris are served as well. The 8000 ms timeouts and cross-protocol redirects apply
        // only to the non-OkHttp branch.
        if (isOkhttp) {
            OkHttpDataSource.Factory okhttpFactory = new OkHttpDataSource.Factory(OKHTTP_FACTORY);
            okhttpFactory.setUserAgent(UA_PREFIX + " okhttp/3.12.1 " + userAgent);
            return new DefaultDataSource.Factory(context, okhttpFactory);
        } else {
            DefaultHttpDataSource.Factory defaultFactory = new DefaultHttpDataSource.Factory();
            defaultFactory.setUserAgent(UA_PREFIX + userAgent);
            defaultFactory.setConnectTimeoutMs(8000);
            defaultFactory.setReadTimeoutMs(8000);
            defaultFactory.setAllowCrossProtocolRedirects(true);
            return new DefaultDataSource.Factory(context, defaultFactory);
        }
    }

    private DataSource.Factory cacheFactory() {
        // Uses cacheDir as it is set at the time of the call; data missing from the cache is
        // fetched through defaultFactory.
        final Cache cache = getCache(cacheDir);
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
        cacheFactory.setCache(cache);
        cacheFactory.setUpstreamDataSourceFactory(defaultFactory);

        return cacheFactory;
    }

    public static synchronized Cache getCache(String dir) {
        Cache cache = CACHE_MAP.get(dir);
        if (cache == null) {
            // The evictor never removes anything, so the cache keeps growing until delete removes
            // spans.
            cache = new SimpleCache(new File(dir), new NoOpCacheEvictor(), sDBProvider);
            CACHE_MAP.put(dir, cache);
        }
        return cache;
    }

    @Nullable
    List<File> getCachedSlices(String uri) {
        // Returns span files only for a fully cached uri; a partly cached uri gives null rather
        // than a partial list.
        if (!isCached(uri)) {
            return null;
        }

        NavigableSet<CacheSpan> slices = getCache(cacheDir).getCachedSpans(uri);
        if (slices.isEmpty()) {
            return null;
        }

        List<File> sliceFiles = new ArrayList<>(slices.size());
        for (CacheSpan slice : slices) {
            sliceFiles.add(slice.file);
        }
        return sliceFiles;
    }

    public boolean isCached() {
        return isCached(sourceUri);
    }

    /**
     * Returns true only when the uri has at least one span, every span is marked cached and they
     * hold the content from its start to its length (a download cancelled halfway leaves its part
     * cached); an empty cacheDir or uri, or a length the cache does not know (a preload reads only
     * the start), returns false.
     */
    public boolean isCached(String uri) {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(uri)) {
            return false;
        }

        Cache cache = getCache(cacheDir);
        NavigableSet<CacheSpan> slices = cache.getCachedSpans(uri);
        if (slices.isEmpty()) {
            return false;
        }

        for (CacheSpan slice : slices) {
            if (!slice.isCached) {
                return false;
            }
        }

        // Example: for a length of 1000, spans covering 0 to 600 and 600 to 1000 count as cached,
        // but the first span alone does not.
        long length = ContentMetadata.getContentLength(cache.getContentMetadata(uri));
        return length != C.LENGTH_UNSET && cache.isCached(uri, 0, length);
    }

    /**
     * With caching on, a new cache factory is built on every call. With caching off, it returns
     * the plain factory when no cache dir or source uri is set, otherwise the cache-backed one kept
     * from an earlier call, or a new one.
     */
    public DataSource.Factory configFactory(boolean isEnable) {
        // The factory field changes only on the disabled branch, so an enabled call never replaces
        // the factory kept for later calls.
        return isEnable ? cacheFactory() : TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(sourceUri)
                ? (factory = defaultFactory)
                : (factory = (factory instanceof CacheDataSource.Factory ? factory : cacheFactory()));
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setSourceUri(String sourceUri) {
        this.sourceUri = sourceUri;
    }

    public void delete() {
        delete(sourceUri);
    }

    public void delete(String uri) {
        Cache cache = getCache(cacheDir);
        try {
            // A failure partway through is printed and stops the loop, but the finally block still
            // removes the uri's mapping rows.
            NavigableSet<CacheSpan> slices = cache.getCachedSpans(uri);
            for (CacheSpan slice : slices) {
                cache.removeSpan(slice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            unmapping(null, uri, uri);
        }
    }

    void mapping(@Nullable String key1, @Nullable String key2, @Nullable String uri) {
        // Shifts the arguments one column along: key1 goes to key1, key2 to url and uri to file,
        // while the null leaves the stored key2 column unchanged.
        sCacheMapOperator.update(key1, null, key2, uri);
    }

    void unmapping(@Nullable String key1, @Nullable String key2, @Nullable String uri) {
        // Deletes every row whose key1, url or file matches; the null key2 argument is replaced by
        // its column name and so matches no ordinary row.
        sCacheMapOperator.delete(key1, null, key2, uri);
    }

}
