package app.providers;

/**
 * Provides a value of a given type.
 */
public interface Provider<T> {
  /**
   * Takes no arguments; the interface says nothing about caching or null results.
   */
  T get();
}
