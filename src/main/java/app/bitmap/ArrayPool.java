package app.bitmap;

/**
 * An interface for a pool of arrays.
 */
public interface ArrayPool {
  /** Default array size in bytes.  */
  int DEFAULT_SIZE = 64 * 1024; // 64 kB.

  <T> void put(T array);

  @Deprecated
  <T> void putTyped(T array, Class<T> arrayClass);

  /**
   * Returns an array for the given size and array class.
   *
   * @param size The lower bound of the desired array.
   */
  <T> T get(int size, Class<T> arrayClass);

  /**
   * Returns an array of the given size and array class.
   *
   * @param size The exact size of the desired array.
   */
  <T> T getExact(int size, Class<T> arrayClass);

  /** Clears any used memory. */
  void clear();

  /**
   * @see android.content.ComponentCallbacks2#onTrimMemory(int)
   */
  void trim(int level);
}
