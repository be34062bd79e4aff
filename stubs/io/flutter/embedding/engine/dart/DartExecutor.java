// Stand-in for the Flutter engine host: the engine's messenger. It routes each message from the
// Dart side to the platform handler registered for its channel, and hands each message that the
// platform sends to the Dart side's listener (the host's part: the launch example and the tests).
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side: receives what the platform sends. */
    public interface DartListener {
        void onMessage(String channel, ByteBuffer message);
    }

    private final Map<String, BinaryMessageHandler> handlers = new TreeMap<>();
    private DartListener dartListener;

    public void setDartListener(DartListener listener) {
        dartListener = listener;
    }

    /** The channels that have a platform handler. */
    public synchronized Iterable<String> getChannels() {
        return new java.util.ArrayList<>(handlers.keySet());
    }

    /** A message from the Dart side; a channel without handler answers null, as the engine does. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        if (dartListener != null) {
            dartListener.onMessage(channel, message);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
