/*
 * Holds a single shared PayloadHandler whose register() is a no-op, because server payloads reach
 * TrackingManager as EventBus MESSAGE events.
 */
package Ixdatia;

/**
 * Payloads from the server; they arrive as MESSAGE events on the EventBus, which TrackingManager
 * handles once registered, so there is nothing more to register here.
 */
public class PayloadHandler {
    private static final PayloadHandler instance = new PayloadHandler();

    public static PayloadHandler getInstance() {
        return instance;
    }

    public void register() {
        // TrackingManager.register takes the MESSAGE events: nothing to register.
    }
}
