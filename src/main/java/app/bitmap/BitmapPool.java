package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * An interface for a shared pool of {@link Bitmap Bitmaps}.
 */
public interface BitmapPool {

  long getMaxSize();

  /**
   * Sets a multiplier applied to the size of the pool.
   */
  void setSizeMultiplier(float sizeMultiplier);

  /**
   * Hands the given Bitmap to the pool.
   */
  void put(Bitmap bitmap);

  /**
   * Returns a non-null {@link Bitmap} of the given width, height and configuration.
   *
   * <p>The {@link Bitmap} may have been used previously.
   *
   * @param width The width of the desired {@link Bitmap}.
   * @param height The height of the desired {@link Bitmap}.
   * @param config The {@link Bitmap.Config} of the desired {@link Bitmap}.
   */
  @NonNull
  Bitmap get(int width, int height, Bitmap.Config config);

  @NonNull
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  /** Clears all Bitmaps in the pool. */
  void clearMemory();

  /**
   * Reduces the pool according to the given memory trim level.
   *
   * @see android.content.ComponentCallbacks2
   */

  void trimMemory(int level);
}
