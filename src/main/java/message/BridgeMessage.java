/*
 * Plain mutable pair of action and body; the constructor stores both values as given, null
 * included.
 */
package message;

/**
 * A message of the socket bridge: its action and its body (JSON text).
 */
public class BridgeMessage {
    public String action;
    public String body;

    public BridgeMessage(String action, String body) {
        this.action = action;
        this.body = body;
    }
}
