/*
 * Identity transformation: transform returns the same resource untouched and adds nothing to the
 * disk cache key, so one shared instance serves every type parameter.
 */
package VeldaTo;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import load.Transformation;

import engine.Resource;

/** A transformation that does nothing to the resource. */
public final class UnitTransformation<T> implements Transformation<T> {
  private static final Transformation<?> instance = new UnitTransformation<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> UnitTransformation<T> getInstance() {
    // The unchecked cast holds because the class keeps no T-typed state.
    return (UnitTransformation<T>) instance;
  }

  private UnitTransformation() {}

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
