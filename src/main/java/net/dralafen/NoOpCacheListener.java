/*
 * AsyncCache implementation that stores nothing but still finishes each operation. Every
 * write-style call runs its callback at once on the calling thread, and get passes null to its
 * listener, so callers waiting on a callback always go on and always see a cache miss.
 */
package net.dralafen;

import com.android.volley.AsyncCache;
import com.android.volley.Cache;

public class NoOpCacheListener extends AsyncCache {

    @Override
    public void clear(OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void initialize(OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void invalidate(String key, boolean fullExpire, OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void get(String key, OnGetCompleteCallback listener) {
        listener.onGetComplete(null);
    }

    @Override
    public void remove(String key, OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void put(String key, Cache.Entry entry, OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }
}
