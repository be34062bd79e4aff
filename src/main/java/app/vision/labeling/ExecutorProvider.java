package app.vision.labeling;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executor;

import app.providers.Provider;

/**
 * Common provider for {@link Executor} injection.
 */
@KeepForSdk
public class ExecutorProvider {

  /**
   * Queried only when the caller passes null, so a default executor is never fetched while an
   * explicit one is given.
   */
  private final Provider<? extends Executor> executorSource;

  /** Returns the given executor, or the default one when none is given. */
  @KeepForSdk
  public @RecentlyNonNull Executor resolveExecutor(@Nullable Executor executor) {
    // A non-null argument always wins over the injected default.
    return executor != null ? executor : executorSource.get();
  }

  public ExecutorProvider(@RecentlyNonNull Provider<? extends Executor> executorSource) {
    this.executorSource = executorSource;
  }
}
