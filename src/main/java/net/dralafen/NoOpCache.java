/*
 * Volley Cache implementation that stores nothing: put, remove, invalidate and clear do nothing,
 * and each get returns null, so every lookup is a cache miss.
 */
package net.dralafen;

import com.android.volley.Cache;

public class NoOpCache implements Cache {

    @Override
    public void initialize() {

    }

    @Override
    public Cache.Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Cache.Entry entry) {

    }

    @Override
    public void remove(String key) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void invalidate(String key, boolean fullExpire) {

    }
}
