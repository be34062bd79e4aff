package net.dralafen;

import androidx.annotation.Nullable;

/**
 * Transforms URLs before use.
 */
public interface UrlRewriter {
  /**
   * Returns a URL to use instead of the provided one, or null.
   */
  @Nullable String rewriteUrl(String originalUrl);
}
