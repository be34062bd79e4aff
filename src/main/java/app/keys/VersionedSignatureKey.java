/*
 * A Glide cache key built from a signature string, a timestamp and a version number; a null
 * signature is stored as "". The disk digest takes 12 bytes, the timestamp then the version in
 * ByteBuffer's default big-endian order, followed by the signature bytes. equals and hashCode use
 * all three fields.
 */
package app.keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class VersionedSignatureKey implements Key {
    @NonNull
    private final String signature;
    private final long timestamp;
    private final int version;

    public VersionedSignatureKey(@Nullable String signature, long timestamp, int version) {
        // A null signature and "" therefore give equal keys and identical digests.
        this.signature = signature == null ? "" : signature;
        this.timestamp = timestamp;
        this.version = version;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The buffer holds 8 bytes for the long plus 4 for the int; the field order here decides
        // the digest bytes.
        messageDigest.update(ByteBuffer.allocate(8 + 4)
                .putLong(timestamp)
                .putInt(version)
                .array());
        messageDigest.update(signature.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes exactly means an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) return false;
        VersionedSignatureKey that = (VersionedSignatureKey) o;
        if (timestamp != that.timestamp) return false;
        if (version != that.version) return false;
        return signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        int result = signature.hashCode();
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same
        // folding Long.hashCode uses.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + version;
        return result;
    }
}
