package app.events;

/**
 * Generic listener for events of type {@code S}.
 */
public interface Listener<S> {
  /**
   * Called so the app can react to the event.
   */
  void onEvent(S t);
}
