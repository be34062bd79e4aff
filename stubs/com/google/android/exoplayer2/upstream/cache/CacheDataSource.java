// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads a
// resource from the cache when it is there whole; otherwise from the upstream source, writing what
// it reads into the cache and committing it once the whole resource has been read.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSource implements DataSource {
    private final Cache cache;
    private final DataSource upstream;
    private InputStream cached;
    private boolean upstreamOpened;
    private File file;
    private OutputStream output;
    private long length;
    private long written;

    private CacheDataSource(Cache cache, DataSource upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String key = dataSpec.uri.toString();
        if (cache.isCached(key, 0, -1)) {
            File whole = cache.getCachedSpans(key).first().file;
            cached = new FileInputStream(whole);
            return whole.length();
        }
        length = upstream.open(dataSpec);
        upstreamOpened = true;
        file = cache.startFile(key, 0, length);
        output = new FileOutputStream(file);
        written = 0;
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (cached != null) {
            return cached.read(buffer, offset, readLength);
        }
        int read = upstream.read(buffer, offset, readLength);
        if (output != null) {
            if (read > 0) {
                output.write(buffer, offset, read);
                written += read;
            }
            if (read < 0 || written == length) {
                output.close();
                output = null;
                cache.commitFile(file, written);
                file = null;
            }
        }
        return read;
    }

    /** A resource read only in part leaves nothing in the cache. */
    @Override
    public void close() throws IOException {
        if (cached != null) {
            cached.close();
            cached = null;
        }
        if (output != null) {
            output.close();
            output = null;
        }
        if (file != null) {
            file.delete();
            file = null;
        }
        if (upstreamOpened) {
            upstreamOpened = false;
            upstream.close();
        }
    }

    public static final class Factory implements DataSource.Factory {
        private Cache cache;
        private DataSource.Factory upstreamFactory;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
            return this;
        }

        @Override
        public CacheDataSource createDataSource() {
            return new CacheDataSource(cache, upstreamFactory.createDataSource());
        }
    }
}
