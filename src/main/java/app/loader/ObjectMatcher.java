/*
 * Tests whether a possibly null object satisfies a condition chosen by the implementer.
 */
package app.loader;

import androidx.annotation.Nullable;

public interface ObjectMatcher {

  boolean matches(@Nullable Object item);

}
