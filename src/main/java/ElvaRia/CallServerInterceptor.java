/*
 * Performs the final network exchange for a request: writes the request headers through the
 * chain's codec, may send the body, reads the response headers and wraps the response body. The
 * chain supplies the codec, stream allocation, connection and event listener. Each phase is
 * reported to the listener as a start/end pair. A header comparison can make it read response
 * headers before the body is sent, and an interim 100 response is replaced by reading the headers
 * a second time.
 */
package ElvaRia;

import httpmethod.HttpMethod;
import net_aiface.Interceptor;
import net_aiface.Request;
import net_aiface.Response;
import strings.StringDecoder;
import util_aiface.Util;

import java.io.IOException;
import java.net.ProtocolException;

import io_aiface.Buffer;
import io_aiface.BufferedSink;
import io_aiface.ForwardingSink;
import io_aiface.Okio;
import io_aiface.Sink;

public final class CallServerInterceptor implements Interceptor {
    /**
     * When true, a 101 response gets an empty body instead of a stream opened by the codec.
     */
    private final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast assumes the chain is a RealInterceptorChain; any other Chain implementation
        // throws ClassCastException here.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        HttpCodec httpCodec = realChain.httpCodec();
        com.appsflyer.okhttp3.internal.connection.OooO00o_2 streamAllocation = realChain.streamAllocation();
        com.appsflyer.okhttp3.internal.connection.OooO_2 connection =
                (com.appsflyer.okhttp3.internal.connection.OooO_2) realChain.connection();
        Request request = realChain.request();

        // Taken before the headers are written, so the recorded send time covers the whole
        // exchange.
        long sentRequestMillis = System.currentTimeMillis();

        // 요청 헤더 기록 (전후로 이벤트 리스너에 알림)
        realChain.eventListener().requestHeadersStart(realChain.call());

        httpCodec.writeRequestHeaders(request);

        Response.Builder responseBuilder = null;

        realChain.eventListener().requestHeadersEnd(realChain.call(), request);

        // 본문을 허용하는 메서드이고 본문이 있으면 요청 본문 전송
        if (HttpMethod.permitsRequestBody(request.method())
                && request.body() != null) {
            // 요청 헤더 값이 일치하면 본문 전송 전에 응답 헤더를 먼저 읽음
            if (StringDecoder.decode(new byte[]{}, "")
                    .equalsIgnoreCase(request.header(StringDecoder.decode(new byte[]{}, "")))) {
                // Headers must be flushed before blocking on the server's reply. If
                // readResponseHeaders(true) returns null, responseBuilder stays null and the body
                // is still written below.
                httpCodec.flushRequest();
                realChain.eventListener().responseHeadersStart(realChain.call());
                responseBuilder = httpCodec.readResponseHeaders(true);
            }

            // 응답 헤더를 아직 받지 않았으면 본문을 기록
            if (responseBuilder == null) {
                realChain.eventListener().requestBodyStart(realChain.call());
                long contentLength = request.body().contentLength();
                // CountingSink wraps the codec's sink so that requestBodyEnd can report how many
                // bytes were actually written.
                CountingSink requestBodyOut =
                        new CountingSink(httpCodec.createRequestBody(request, contentLength));
                BufferedSink bufferedRequestBody = Okio.buffer(requestBodyOut);
                request.body().writeTo(bufferedRequestBody);
                // Closing flushes the buffered bytes into the counting sink, so bytesWritten is
                // final only after this call.
                bufferedRequestBody.close();
                realChain.eventListener().requestBodyEnd(realChain.call(), requestBodyOut.bytesWritten);
            } else if (!connection.OooOo0()) {
                streamAllocation.OooOOOo();
            }
        }

        // 서버 응답 읽기
        httpCodec.finishRequest();

        // Still null when there was no body, when the header did not match, or when the early read
        // returned null.
        if (responseBuilder == null) {
            realChain.eventListener().responseHeadersStart(realChain.call());
            responseBuilder = httpCodec.readResponseHeaders(false);
        }

        // Both timestamps are attached, so the response records when the request went out and when
        // its headers came back.
        Response response = responseBuilder
                .request(request)
                .handshake(streamAllocation.OooOO0o().OooO0OO())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();
        int code = response.code();

        // This is checked once, so at most one interim 100 response is consumed before the final
        // headers.
        if (code == 100) {
            // 100 응답이면 실제 응답 헤더를 다시 읽음
            responseBuilder = httpCodec.readResponseHeaders(false);

            response = responseBuilder
                    .request(request)
                    .handshake(streamAllocation.OooOO0o().OooO0OO())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build();
            code = response.code();
        }

        // Fired after any 100 response has been replaced, so listeners see only the final headers.
        realChain.eventListener().responseHeadersEnd(realChain.call(), response);

        // For example, forWebSocket true with code 101 gives Util.EMPTY_RESPONSE. Code 101 on a
        // plain call, or any other code, streams the body from the codec.
        if (forWebSocket && code == 101) {
            // 웹소켓 업그레이드 시에는 빈 본문을 사용
            response = response.newBuilder().body(Util.EMPTY_RESPONSE).build();
        } else {
            response = response.newBuilder()
                    .body(httpCodec.openResponseBody(response))
                    .build();
        }

        // 요청 또는 응답 헤더 값이 일치하면 이 연결에 새 스트림을 만들지 않음
        if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(response.request().header(StringDecoder.decode(new byte[]{}, "")))
                || StringDecoder.decode(new byte[]{}, "")
                .equalsIgnoreCase(response.header(StringDecoder.decode(new byte[]{}, "")))) {
            streamAllocation.OooOOOo();
        }

        // 204/205 응답에 본문이 있으면 예외
        if ((code == 204 || code == 205) && response.body().contentLength() > 0) {
            throw new ProtocolException(StringDecoder.decode(new byte[]{}, "") + code
                    + StringDecoder.decode(new byte[]{}, "")
                    + response.body().contentLength());
        }


        return response;
    }

    /**
     * Forwards each write to the delegate and adds byteCount only after the write returns, so a
     * write that throws is not counted.
     */
    static final class CountingSink extends ForwardingSink {
        /**
         * Never reset. It is read after close to report the request body size.
         */
        long bytesWritten;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
        }
    }
}
