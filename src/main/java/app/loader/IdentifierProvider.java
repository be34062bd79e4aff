package app.loader;

import androidx.annotation.Nullable;

/**
 * Supplies an optional identifier string.
 */
public interface IdentifierProvider {

  @Nullable
  String getIdentifier();

}
