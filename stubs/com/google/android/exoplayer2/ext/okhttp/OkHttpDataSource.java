// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer2.ext.okhttp, not served by
// any registry): an HttpDataSource of the served ExoPlayer that reads an http(s) URI through an
// OkHttp Call.Factory, asking for the DataSpec's range. A server that answers 200 instead of 206
// sends the whole resource, so the bytes before the position are skipped and reads stop at the
// length asked. A reply that is not 2xx fails with InvalidResponseCodeException.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSource extends BaseDataSource implements HttpDataSource {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final RequestProperties requestProperties = new RequestProperties();
    private DataSpec dataSpec;
    private Response response;
    private InputStream input;
    private long bytesLeft;

    private OkHttpDataSource(Call.Factory callFactory, String userAgent, RequestProperties defaults) {
        super(/* isNetwork= */ true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        requestProperties.set(defaults.getSnapshot());
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        // Here the request is always a GET, and the DataSpec's httpMethod, httpBody and
        // httpRequestHeaders are ignored. No Accept-Encoding: identity header is sent either.
        // ExoPlayer's OkHttpDataSource uses the DataSpec's method, body and headers, and asks for
        // an uncompressed body unless gzip is allowed.
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
        for (Map.Entry<String, String> property : requestProperties.getSnapshot().entrySet()) {
            request.header(property.getKey(), property.getValue());
        }
        String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
        if (range != null) {
            request.header("Range", range);
        }
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        try {
            response = callFactory.newCall(request.build()).execute();
            if (response.isSuccessful()) {
                long skip = response.code() == 200 ? dataSpec.position : 0;
                response.body().source().skip(skip);
                long length = response.body().contentLength();
                bytesLeft = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
                        : length == -1 ? C.LENGTH_UNSET : length - skip;
                input = response.body().byteStream();
                transferStarted(dataSpec);
                return bytesLeft;
            }
        } catch (IOException e) {
            closeResponse();
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        // In this stub the error carries an empty body, while ExoPlayer reads the error response
        // body into it. A 416 reply is also not turned into an empty read at the end of the
        // resource, which ExoPlayer does when the position equals the resource size.
        InvalidResponseCodeException error = new InvalidResponseCodeException(response.code(),
                response.message(), null, response.headers().toMultimap(), dataSpec, Util.EMPTY_BYTE_ARRAY);
        closeResponse();
        throw error;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (bytesLeft == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            int read = input.read(buffer, offset,
                    bytesLeft == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesLeft));
            if (read < 0) {
                return C.RESULT_END_OF_INPUT;
            }
            if (bytesLeft != C.LENGTH_UNSET) {
                bytesLeft -= read;
            }
            bytesTransferred(read);
            return read;
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public void close() {
        if (input != null) {
            transferEnded();
        }
        closeResponse();
    }

    private void closeResponse() {
        if (response != null) {
            response.close();
            response = null;
            input = null;
        }
    }

    public static final class Factory extends HttpDataSource.BaseFactory {
        private final Call.Factory callFactory;
        private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        protected OkHttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties) {
            return new OkHttpDataSource(callFactory, userAgent, defaultRequestProperties);
        }
    }
}
