package app.threading;

import androidx.annotation.WorkerThread;

/** Allows {@code @WorkerThread} code to dispatch work items. */
@WorkerThread
public interface WorkerThreadRunner {

  /**
   * Runs the given work item and returns its result.
   */
  <T> T runTask(WorkItem<T> workItem);

  /** Callback handler for work items. */
  public interface WorkItem<T> {
    /**
     * Supplies the value that runTask hands back to its caller.
     */
    T execute();
  }
}
