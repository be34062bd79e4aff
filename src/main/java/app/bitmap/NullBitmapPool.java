package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A no-op bitmap pool implementation that does not retain any {@link android.graphics.Bitmap
 * Bitmaps}.
 */
public class NullBitmapPool implements BitmapPool {

  @Override
  @NonNull
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void put(Bitmap bitmap) {
    bitmap.recycle();
  }

  @Override
  @NonNull
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    return get(width, height, config);
  }

  @Override
  public void clearMemory() {
    // Do nothing.
  }

  @Override
  public void trimMemory(int level) {
    // Do nothing.
  }

  @Override
  public void setSizeMultiplier(float sizeMultiplier) {
    // Do nothing.
  }

  @Override
  public long getMaxSize() {
    return 0;
  }
}
