package app.events;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Represents an event listener.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseListener<S> {
  /**
   * Clients implement this method to receive events.
   */
  public abstract void onEvent(@NonNull S s);

  /**
   * Called on reset; does nothing by default.
   */
  public void onReset() {}
}
