/*
 * Holds a single shared LoginSession whose onCleared is a no-op, since no session exists to clear
 * when it is called.
 */
package BJYJa8h_aiface;

/**
 * The login session of the SDK's channel; the app signs no user in, so clearing leaves nothing.
 */
public class LoginSession {
    private static final LoginSession instance = new LoginSession();

    public static LoginSession getInstance() {
        return instance;
    }

    public void onCleared() {
        // No session is kept: nothing to clear.
    }
}
