/*
 * Single shared instance whose registerListeners does nothing, so calling it repeatedly or never
 * has the same effect.
 */
package session_aiface;

/**
 * Retries of the SDK's channel; its requests are retried by the uploaders themselves, so no listener is needed.
 */
public class RetryScheduler {
    private static final RetryScheduler instance = new RetryScheduler();

    public static RetryScheduler getInstance() {
        return instance;
    }

    public void registerListeners() {
        // The uploaders retry on their own: nothing to register.
    }
}
