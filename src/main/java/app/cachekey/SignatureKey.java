/*
 * Builds a cache key from an optional signature string, a timestamp and a sequence number; all
 * three feed the digest, equals and hashCode, so a change in any of them yields a different key.
 */
package app.cachekey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class SignatureKey implements com.appsflyer.glide.load.Key {
  @NonNull private final String signature;
  private final long timestamp;
  private final int sequence;

  public SignatureKey(@Nullable String signature, long timestamp, int sequence) {
    // A null signature is stored as an empty string, so equals and hashCode can call methods on it
    // without a null check.
    this.signature = signature == null ? "" : signature;
    this.timestamp = timestamp;
    this.sequence = sequence;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Twelve bytes hold the 8-byte long followed by the 4-byte int, in the buffer's default
    // big-endian order.
    messageDigest.update(
        ByteBuffer.allocate(12)
            .putLong(timestamp)
            .putInt(sequence)
            .array());
    messageDigest.update(signature.getBytes(com.appsflyer.glide.load.Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes rather than using instanceof means a subclass instance never equals
    // a plain SignatureKey.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SignatureKey that = (SignatureKey) o;

    if (timestamp != that.timestamp) {
      return false;
    }
    if (sequence != that.sequence) {
      return false;
    }
    return signature.equals(that.signature);
  }

  @Override
  public int hashCode() {
    int result = signature.hashCode();
    // Folds the high 32 bits of the long into the low ones; for example, a timestamp of 1L << 32
    // contributes 1.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + sequence;
    return result;
  }
}
