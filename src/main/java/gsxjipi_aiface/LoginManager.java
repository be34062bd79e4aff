/*
 * One shared instance with no state of its own; disconnect delegates straight to the shared
 * SocketBridge instance.
 */
package gsxjipi_aiface;

import bPmhcog_aiface.SocketBridge;

/**
 * The login over the socket bridge; disconnect() closes the bridge's connection.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void disconnect() {
        SocketBridge.getInstance().disconnect();
    }
}
