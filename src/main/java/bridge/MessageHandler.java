/*
 * Callback for the server's reply to a message sent over the socket bridge.
 */
package bridge;

import message.BridgeMessage;

/**
 * Receives the server's reply to a message sent over the socket bridge.
 */
public interface MessageHandler {

    void onMessage(BridgeMessage message);
}
