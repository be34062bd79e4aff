// Stand-in for the Flutter engine host: a named channel of method calls over a BinaryMessenger.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private static final String TAG = "MethodChannel";
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)));
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            final MethodCall call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle method call", e);
                // Sends the stack trace as the error details; Flutter's channel sends null details
                // and adds the trace as a fourth envelope element.
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), e));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
