package app.keys;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key class that will prevent different uiModes from being treated as equal by glide caching
 * mechanisms. Only the night bits of the uiMode are combined with the wrapped key.
 */
public final class UiModeKey implements Key {

    private final Key wrappedKey;
    private final int uiMode;

    private UiModeKey(int uiMode, Key wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        // The app version signature changes whenever the app is updated, so cached entries from
        // older installs stop matching.
        Key wrappedKey = ApplicationVersionSignature.obtain(context);
        // Masking keeps only the night bits, so changes in other UI mode bits do not split the
        // cache.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, wrappedKey);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The order matters: the wrapped key first, then four big-endian bytes of the mode, so
        // every key yields the same digest.
        wrappedKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        // Both parts must match, so the same version in day and night modes gives two separate
        // cache entries.
        return o instanceof UiModeKey
                && this.uiMode == ((UiModeKey) o).uiMode
                && this.wrappedKey.equals(((UiModeKey) o).wrappedKey);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(wrappedKey, uiMode);
    }
}
