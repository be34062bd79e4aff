/*
 * Combines the application identity key with the night-mode bits of the current configuration, so
 * cached entries are kept apart for light and dark themes. createForContext is the only way to
 * build one, because the constructor is private.
 */
package app.cachekey;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.appsflyer.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import identity.AppIdentityCache;

public final class UiModeKey implements com.appsflyer.glide.load.Key {
  private final int uiMode;
  private final com.appsflyer.glide.load.Key delegate;

  private UiModeKey(int uiMode, com.appsflyer.glide.load.Key delegate) {
    this.uiMode = uiMode;
    this.delegate = delegate;
  }

  @NonNull
  public static com.appsflyer.glide.load.Key createForContext(@NonNull Context context) {
    com.appsflyer.glide.load.Key delegate = AppIdentityCache.getIdentity(context);
    // Masking keeps only the night bits, so changes to other parts of uiMode do not alter the key.
    int uiMode =
        context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

    return new UiModeKey(uiMode, delegate);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The delegate is written first and the 4-byte mode second; changing this order changes every
    // digest and makes existing disk entries unreachable.
    delegate.updateDiskCacheKey(messageDigest);
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeKey) {
      UiModeKey other = (UiModeKey) o;
      return uiMode == other.uiMode && delegate.equals(other.delegate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(delegate, uiMode);
  }
}
