/*
 * BitmapKey is an immutable key describing one bitmap shape to pre-fill: width, height, config and
 * a relative size multiplier. Keys are made only through Builder. Builder checks that width,
 * height and multiplier are positive, and it lets the config stay null until build. equals and
 * hashCode cover all four fields, so equal keys collapse into one HashMap entry.
 */
package GarvaRen;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import strings.StringDecoder;

/**
 * Describes bitmaps to pre-fill by width, height, {@link Bitmap.Config} and size multiplier.
 */
public final class BitmapKey {
  /**
   * BitmapPreFiller uses this config for builders with no config when its decode policy is not
   * PREFER_ARGB_8888.
   */
  @VisibleForTesting
  static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;
  private final Bitmap.Config config;
  private final int height;
  /**
   * This is a weight, not a count: in computeSchedule a key with 3 receives three times the byte
   * budget of a key with 1.
   */
  private final int sizeMultiplier;
  private final int width;

  /**
   * The constructor is package-private and is reached through Builder.build. It throws
   * NullPointerException when config is null and does not itself validate width or height.
   */
  BitmapKey(int width, int height, Bitmap.Config config, int sizeMultiplier) {
    this.config = java.util.Objects.requireNonNull(config, StringDecoder.decode(new byte[]{}, ""));
    this.width = width;
    this.height = height;
    this.sizeMultiplier = sizeMultiplier;
  }

  Bitmap.Config getConfig() {
    return this.config;
  }

  int getHeight() {
    return this.height;
  }

  int getSizeMultiplier() {
    return this.sizeMultiplier;
  }

  int getWidth() {
    return this.width;
  }

  /**
   * Config is compared by reference, which is exact for enum constants. A null argument fails the
   * instanceof test and returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitmapKey)) {
      return false;
    }
    BitmapKey bitmapKey = (BitmapKey) o;
    if (this.height == bitmapKey.height && this.width == bitmapKey.width && this.sizeMultiplier == bitmapKey.sizeMultiplier && this.config == bitmapKey.config) {
      return true;
    }
    return false;
  }

  /**
   * For width 2, height 3, config hash c and multiplier m this gives ((2*31+3)*31+c)*31+m. Large
   * values wrap on int overflow, which only alters bucket spread.
   */
  @Override
  public int hashCode() {
    return (((((this.width * 31) + this.height) * 31) + this.config.hashCode()) * 31) + this.sizeMultiplier;
  }

  @Override
  public String toString() {
    return StringDecoder.decode(new byte[]{}, "") + this.width + StringDecoder.decode(new byte[]{}, "") + this.height + StringDecoder.decode(new byte[]{}, "") + this.config + StringDecoder.decode(new byte[]{}, "") + this.sizeMultiplier + "";
  }

  /**
   * The Builder fixes width and height when it is constructed. Config and multiplier stay mutable,
   * and the multiplier defaults to 1.
   */
  public static class Builder {
    private Bitmap.Config config;
    private final int height;
    private int sizeMultiplier = 1;
    private final int width;

    /**
     * This builds a square key; validation happens in the two-argument constructor.
     */
    public Builder(int size) {
      this(size, size);
    }

    /**
     * build throws NullPointerException if no config has been set. BitmapPreFiller.preFill fills
     * in a config first.
     */
    BitmapKey build() {
      return new BitmapKey(this.width, this.height, this.config, this.sizeMultiplier);
    }

    Bitmap.Config getConfig() {
      return this.config;
    }

    /**
     * Null is accepted here and leaves the config choice to BitmapPreFiller's decode policy.
     */
    public Builder setConfig(@Nullable Bitmap.Config config) {
      this.config = config;
      return this;
    }

    /**
     * Rejecting zero and negative values keeps the multiplier sum in computeSchedule positive
     * whenever at least one key is given.
     */
    public Builder setSizeMultiplier(int sizeMultiplier) {
      if (sizeMultiplier <= 0) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
      }
      this.sizeMultiplier = sizeMultiplier;
      return this;
    }

    /**
     * Width is checked first, so if both values are invalid the width error is the one thrown.
     */
    public Builder(int width, int height) {
      if (width <= 0) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
      } else if (height <= 0) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
      } else {
        this.width = width;
        this.height = height;
      }
    }
  }
}
