package app.registry;

import androidx.annotation.NonNull;

import com.appsflyer.glide.load.OooOO0_2;

import java.util.ArrayList;
import java.util.List;

/** Synchronized list of {@link OooOO0_2} entries. */
public final class ListenerList {
  private final List<OooOO0_2> listeners = new ArrayList<>();


  public synchronized void addListener(@NonNull OooOO0_2 cb) {
    listeners.add(cb);
  }


  /**
   * Returns the backing list of registered entries.
   */
  @NonNull
  public synchronized List<OooOO0_2> getListeners() {
    return listeners;
  }
}
