/*
 * Preloads the first 100 KB of each video URL into an ExoPlayer cache, one URL at a time from a
 * queue. preloading replaces the queue and starts its head. execute then does one of three things:
 * it finishes at once for a URL flagged as preloaded, skips a URL already being worked on, or
 * submits a PreloadingWorker to a three-thread pool. Each worker writes the byte range through a
 * CacheWriter and reports to done. done records the result, drops the URL from the queue and, only
 * on success, starts the next head. init must run first; until then execute does nothing.
 */
package io.flutter.plugins.videoplayer.prelaod;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;

import io.flutter.plugins.videoplayer.cache.ExoCacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExoPreloadHelper {
    private static final String TAG = io.flutter.plugins.videoplayer.prelaod.ExoPreloadHelper.class.getCanonicalName();

    /**
     * Holds a worker for each URL from submission until done. A key being present is what
     * isPreloading tests.
     */
    private final Map<String, PreloadingWorker> mWorkers = new HashMap<>();
    //是否预加载过
    private final Map<String,Boolean> mFlags = new HashMap<>();
    /**
     * A run is skipped when the first 100 KB of a URL are already in this cache.
     */
    private Cache mCache;
    /**
     * Pending URLs in their original order. The head is the next one to start once the current one
     * succeeds.
     */
    private final List<String> queue = new ArrayList<>();
    private DataSource.Factory mFactory;
    private boolean mInitialized = false;
    private ExecutorService mExecutor;

    /**
     * Holder class, so the single instance is built on the first getInstance call, and the JVM's
     * class initialization makes that thread-safe.
     */
    private static final class SingleInstance {
        private static final ExoPreloadHelper INSTANCE = new ExoPreloadHelper();
    }

    public static ExoPreloadHelper getInstance() {
        return SingleInstance.INSTANCE;
    }

    private boolean isPreloaded(String url) {
        Boolean v = mFlags.get(url);
        // A missing entry and a recorded failure (false) both count as not preloaded, so a failed
        // URL is tried again on a later call.
        return v != null && v;
    }

    private boolean isPreloading(String url) {
        return mWorkers.get(url) != null;
    }

    private void saveWorker(String url, PreloadingWorker worker) {
        mWorkers.put(url, worker);
    }

    /**
     * Stops the writers and forgets the workers, but leaves the queue and the flags untouched.
     */
    public synchronized void cancelAll() {
        if (mWorkers.isEmpty()) return;
        for (Map.Entry<String, PreloadingWorker> entry:mWorkers.entrySet()) {
            entry.getValue().cancelTask();
        }
        mWorkers.clear();
    }

    /**
     * Returns the live map itself, which other threads change under the helper's lock.
     */
    public Map<String, PreloadingWorker> getWorkers() {
        return mWorkers;
    }

    /**
     * Calling this again rebuilds the cache and data-source factory for the new directory but
     * keeps the existing three-thread pool.
     */
    public synchronized void init(String cacheDir, ExoCacheHelper cacheHelper) {
        mInitialized = true;
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(3);
        }
        mCache = ExoCacheHelper.getCache(cacheDir);
        cacheHelper.setCacheDir(cacheDir);
        mFactory = cacheHelper.configFactory(true);
    }

    /**
     * 清空之前的列表,重新预加载
     * @param list 预加载 url 列表
     */
    public synchronized void preloading(List<String> list) {
        // A null or empty list returns early and does not cancel the work in progress.
        if (list == null || list.isEmpty()) return;
        cancelAll();
        List<String> urls = new ArrayList<>();
        for (String url:list) {
            // Blank or whitespace-only entries are dropped, while the kept URLs stay untrimmed.
            if (TextUtils.isEmpty(url.trim())) continue;
            urls.add(url);
        }
        // If every entry was blank, the old queue stays, but its workers have already been
        // cancelled above.
        if (!urls.isEmpty()) {
            queue.clear();
            queue.addAll(urls);
            // Only the head is started. With [a, b, c], a runs, and its successful done call
            // removes a and starts b.
            execute(urls.get(0));
        }
    }

    /**
     * Not synchronized itself; it is only called from preloading and done, which already hold the
     * helper's lock.
     */
    private void execute(String link) {
        if (!mInitialized) return;
        if (isPreloaded(link)) {
            Log.d(TAG, "url : " + link + ", is preloaded");
            // An already preloaded URL finishes immediately, so done moves straight on to the next
            // queued URL.
            done(link, true);
        } else if (isPreloading(link)) {
            // Nothing new is submitted here. The running worker's done call moves the queue on.
            Log.d(TAG, "url : " + link + ", is preloading");
        } else {
            Log.d(TAG, "submit preloading task: " + link);
            PreloadingWorker worker = new PreloadingWorker(link);
            // The worker is recorded before it is submitted, so a repeated execute for the same
            // URL sees it as in progress.
            saveWorker(link, worker);
            if (mExecutor != null) mExecutor.execute(worker);
        }
    }

    /**
     * Called from worker threads, so it takes the helper's lock. On failure the chain stops: with
     * queue [a, b], done(a, false) leaves [b] with nothing running until the next preloading call.
     */
    private synchronized void done(String url, boolean success) {
        Log.d(TAG, "preload done: " + url);
        mWorkers.remove(url);
        queue.remove(url);
        // The log fires only on a URL's first success. The flag below is overwritten on every
        // call.
        if (!mFlags.containsKey(url) && success) {
            Log.d(TAG, "preloading done: " + url);
        }
        mFlags.put(url, success);
        if (success && !queue.isEmpty()) execute(queue.get(0));
    }

    public final class PreloadingWorker implements CacheWriter.ProgressListener, Runnable {
        final String url;
        final int PRELOAD_START = 0;
        /**
         * 100 << 10 = 102400 bytes, so each URL preloads bytes 0 to 102399.
         */
        final int PRELOAD_SIZE = 100 << 10;// 100kb

        private CacheWriter cacheWriter;

        PreloadingWorker(String url) {
            this.url = url;
        }

        public void cancelTask() {
            if (cacheWriter != null) cacheWriter.cancel();
        }

        @Override
        public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            // The writer reports before it knows the length too (C.LENGTH_UNSET): not done yet.
            if (requestLength != C.LENGTH_UNSET && bytesCached >= requestLength) {
                // Runs on the pool thread, and it is the path that reports a successful write.
                ExoPreloadHelper.this.done(url, true);
            }
        }

        @Override
        public void run() {
            try {
                DataSpec dataSpec = new DataSpec(Uri.parse(url), PRELOAD_START, PRELOAD_SIZE);
                // A range that is already fully cached completes without creating a writer.
                if (mCache.isCached(url, PRELOAD_START, PRELOAD_SIZE)) {
                    ExoPreloadHelper.this.done(url, true);
                    return;
                }
                Log.d(TAG, "PreloadingWorker start preloading: " + url);
                // The cast assumes the factory builds a CacheDataSource. A different type throws
                // and is recorded as a failure by the catch.
                CacheDataSource dataSource = (CacheDataSource) mFactory.createDataSource();
                // This worker is the progress listener, so the writer's onProgress calls drive
                // completion.
                cacheWriter = new CacheWriter(dataSource, dataSpec, null, this);

                // Blocks this pool thread until the range is written or the writer fails or is
                // cancelled.
                cacheWriter.cache();
            } catch (Exception e) {
                e.printStackTrace();
                // Recording false lets a later preloading call retry this URL, but it does not
                // start the next queued URL.
                ExoPreloadHelper.this.done(url, false);
            }
        }
    }
}
