/*
 * Caches lists of classes under a key made of three classes. Lookups borrow one shared mutable key
 * instead of allocating a new one, while every stored entry gets its own key. All map access is
 * synchronized on the map.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import util.ClassTripleKey;

/** Caches class lists keyed by a triple of classes. */
public class ClassListCache {

  // Lookup key reused between queries to avoid allocating a new one each time.
  private final AtomicReference<ClassTripleKey> reusableKey = new AtomicReference<>();

  private final ArrayMap<ClassTripleKey, List<Class<?>>> cache = new ArrayMap<>();

  @Nullable
  public List<Class<?>> getCachedClasses(
      @NonNull Class<?> fromClass, @NonNull Class<?> toClass, @NonNull Class<?> resourceClass) {
    // Taking the key and leaving null gives this caller sole use of it; a concurrent caller then
    // finds null and allocates its own key.
    ClassTripleKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new ClassTripleKey(fromClass, toClass, resourceClass);
    } else {
      key.set(fromClass, toClass, resourceClass);
    }

    List<Class<?>> result;
    // ArrayMap is not thread-safe, so reads, writes and clears all lock the same map.
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key is returned only after the lookup has finished, so it is never changed while in use.
    // A missing entry yields null.
    reusableKey.set(key);

    return result;
  }

  public void putCachedClasses(
      @NonNull Class<?> fromClass,
      @NonNull Class<?> toClass,
      @NonNull Class<?> resourceClass,
      @NonNull List<Class<?>> classes) {
    synchronized (cache) {
      // A fresh key is stored here because the reusable key is mutated by later lookups and would
      // corrupt the map if it were kept.
      cache.put(new ClassTripleKey(fromClass, toClass, resourceClass), classes);
    }
  }

  public void clearCache() {
    synchronized (cache) {
      cache.clear();
    }
  }
}
