/*
 * Wraps an arbitrary non-null object as a cache key, so that equality and hashing follow the
 * wrapped object's own equals and hashCode.
 */
package app.cachekey;

import Strings.StringDecoder;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import util.Preconditions;

public final class IdentityKeys implements com.appsflyer.glide.load.Key {
  private final Object key;

  public IdentityKeys(@NonNull Object key) {
    this.key = Preconditions.checkNotNull(key);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The disk key comes from the wrapped object's toString bytes, so two objects with the same
    // string form share a disk entry even if equals tells them apart.
    messageDigest.update(key.toString().getBytes(com.appsflyer.glide.load.Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof IdentityKeys) {
      IdentityKeys other = (IdentityKeys) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return StringDecoder.decode(new byte[]{}, "") + key + "";
  }
}
