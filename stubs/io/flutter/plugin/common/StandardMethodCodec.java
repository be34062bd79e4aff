// Stand-in for the Flutter engine host: method calls and envelopes in the standard encoding. A
// call is its method name then its arguments; a success envelope is 0 then the value; an error
// envelope is 1 then code, message and details (a Throwable's stack trace as text).
package io.flutter.plugin.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);
    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        StandardMessageCodec.ExposedByteArrayOutputStream stream = new StandardMessageCodec.ExposedByteArrayOutputStream();
        messageCodec.writeValue(stream, methodCall.method);
        messageCodec.writeValue(stream, methodCall.arguments);
        return stream.buffer();
    }

    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        methodCall.order(ByteOrder.nativeOrder());
        Object method = messageCodec.readValue(methodCall);
        Object arguments = messageCodec.readValue(methodCall);
        if (method instanceof String && !methodCall.hasRemaining()) {
            return new MethodCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        StandardMessageCodec.ExposedByteArrayOutputStream stream = new StandardMessageCodec.ExposedByteArrayOutputStream();
        stream.write(0);
        messageCodec.writeValue(stream, result);
        return stream.buffer();
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        StandardMessageCodec.ExposedByteArrayOutputStream stream = new StandardMessageCodec.ExposedByteArrayOutputStream();
        stream.write(1);
        messageCodec.writeValue(stream, errorCode);
        messageCodec.writeValue(stream, errorMessage);
        if (errorDetails instanceof Throwable) {
            StringWriter trace = new StringWriter();
            ((Throwable) errorDetails).printStackTrace(new PrintWriter(trace));
            messageCodec.writeValue(stream, trace.toString());
        } else {
            messageCodec.writeValue(stream, errorDetails);
        }
        return stream.buffer();
    }

    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.nativeOrder());
        byte flag = envelope.get();
        if (flag == 0) {
            Object result = messageCodec.readValue(envelope);
            if (!envelope.hasRemaining()) {
                return result;
            }
        } else if (flag == 1) {
            Object code = messageCodec.readValue(envelope);
            Object message = messageCodec.readValue(envelope);
            messageCodec.readValue(envelope); // the details
            if (code instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
                // Drops the decoded details, which Flutter's codec passes into its
                // FlutterException.
                throw new FlutterException((String) code, (String) message);
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
