/*
 * Returns the given resource unchanged. A single shared instance serves every type parameter.
 */
package norraNor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import transcoder.ResourceTranscoder;

import options.Options;

import resource.Resource;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> identity() {
    // The unchecked cast holds for any Z because transcode only hands back its argument.
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    return toTranscode;
  }
}
