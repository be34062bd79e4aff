package app.events.registry;

import java.util.LinkedHashSet;
import java.util.Set;

import aiface.AiFaceListener;

/**
 * ListenerRegistry supports addition/removal/check of registered listeners. All
 * functions within this class are thread-safe.
 *
 */
public final class ListenerRegistry {

  /**
   * Insertion-ordered and duplicate-free, and only touched inside this object's synchronized
   * methods, which make up the lock.
   */
  private final Set<AiFaceListener> listeners;

  public ListenerRegistry() {
    listeners = new LinkedHashSet<>();
  }

  /**
   * Adds a listener to the list of current listeners.
   *
   * @param listener the listener to be added.
   */
  public synchronized void addListener(AiFaceListener listener) {
    // Adding an already registered listener changes nothing.
    listeners.add(listener);
  }

  /**
   * Removes a listener from the list of current listeners.
   *
   * @param listener the listener to be removed.
   */
  public synchronized void removeListener(AiFaceListener listener) {
    // Removing a listener that is not registered changes nothing.
    listeners.remove(listener);
  }

  /**
   * Checks if a given listener is part of the current list of listeners.
   *
   * @param listener the listener to check for.
   * @return whether the listener is registered.
   */
  public synchronized boolean isRegistered(AiFaceListener listener) {
    return listeners.contains(listener);
  }
}
