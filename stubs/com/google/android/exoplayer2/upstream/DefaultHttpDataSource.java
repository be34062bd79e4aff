// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads an
// http(s) URI with HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource extends StreamDataSource {
    private final Factory factory;
    private HttpURLConnection connection;

    private DefaultHttpDataSource(Factory factory) {
        this.factory = factory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(factory.connectTimeoutMs);
        connection.setReadTimeout(factory.readTimeoutMs);
        // HttpURLConnection follows redirects within one protocol only.
        connection.setInstanceFollowRedirects(true);
        if (factory.userAgent != null) {
            connection.setRequestProperty("User-Agent", factory.userAgent);
        }
        checkResponseCode(connection.getResponseCode());
        input = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private int connectTimeoutMs = 8000;
        private int readTimeoutMs = 8000;
        private boolean allowCrossProtocolRedirects;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setConnectTimeoutMs(int connectTimeoutMs) {
            this.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            this.readTimeoutMs = readTimeoutMs;
            return this;
        }

        public Factory setAllowCrossProtocolRedirects(boolean allowCrossProtocolRedirects) {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(this);
        }
    }
}
