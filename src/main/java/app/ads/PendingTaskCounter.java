package app.ads;

public class PendingTaskCounter {

    private int pendingCount = 0;
    private Runnable idleCallback;

    public PendingTaskCounter() {
        pendingCount = 0;
    }

    public synchronized void increment() {
        pendingCount++;
    }

    public synchronized void decrement() {
        pendingCount--;
        runIfIdle();
    }

    /** Run the passed in callback when the pending count is at 0. If it is already 0, execute
     * immediately. If not 0, wait until it is 0 and then run the callback. */
    public void runWhenIdle(Runnable callback) {
        // Replaces any earlier callback. It is never cleared, so it runs again each time the count
        // returns to zero.
        this.idleCallback = callback;
        runIfIdle();
    }

    private void runIfIdle() {
        // Uses <=, so a count pushed below zero by extra decrements still counts as idle.
        if (pendingCount <= 0) {
            Runnable callback = this.idleCallback;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
