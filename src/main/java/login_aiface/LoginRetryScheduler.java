/*
 * Holds one shared scheduler whose register call does nothing, so callers may invoke it any number
 * of times with no effect.
 */
package login_aiface;

/**
 * Retries of the login over the socket bridge. TrackingManager.register opens the bridge's session,
 * and its stand-in never drops it by itself: there is nothing to retry, so no listener is needed.
 */
public class LoginRetryScheduler {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final LoginRetryScheduler instance = new LoginRetryScheduler();

    public static LoginRetryScheduler getInstance() {
        return instance;
    }

    public void register() {
        // The session never drops by itself: nothing to register.
    }
}
