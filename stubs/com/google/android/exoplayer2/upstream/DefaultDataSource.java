// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads a URI
// by its scheme: asset:/// from the app's assets, http(s) through the given upstream factory,
// anything else as a local file.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DefaultDataSource extends StreamDataSource {
    private final Context context;
    private final DataSource.Factory upstreamFactory;
    private DataSource upstream;

    private DefaultDataSource(Context context, DataSource.Factory upstreamFactory) {
        this.context = context;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            upstream = upstreamFactory.createDataSource();
            return upstream.open(dataSpec);
        } else if ("asset".equals(scheme)) {
            input = context.getAssets().open(dataSpec.uri.getPath().substring(1));
            return -1;
        }
        File file = new File(dataSpec.uri.getPath());
        input = new FileInputStream(file);
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream != null ? upstream.read(buffer, offset, length) : super.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (upstream != null) {
            upstream.close();
            upstream = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;
        private final DataSource.Factory upstreamFactory;

        public Factory(Context context, DataSource.Factory upstreamFactory) {
            this.context = context.getApplicationContext();
            this.upstreamFactory = upstreamFactory;
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource(context, upstreamFactory);
        }
    }
}
