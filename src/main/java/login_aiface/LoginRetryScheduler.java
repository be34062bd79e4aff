package login_aiface;

/**
 * Retries of the login over the socket bridge; the bridge reconnects on its own, so no listener is needed.
 */
public class LoginRetryScheduler {
    private static final LoginRetryScheduler instance = new LoginRetryScheduler();

    public static LoginRetryScheduler getInstance() {
        return instance;
    }

    public void register() {
        // The bridge reconnects on its own: nothing to register.
    }
}
