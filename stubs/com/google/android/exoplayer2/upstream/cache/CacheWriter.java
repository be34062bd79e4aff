// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads a
// whole resource through a CacheDataSource, so that it lands in the cache, and reports progress
// after each piece read. The request length is -1 until it is known.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class CacheWriter {
    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    private final CacheDataSource dataSource;
    private final DataSpec dataSpec;
    private final byte[] buffer;
    private final ProgressListener progressListener;
    private volatile boolean isCanceled;

    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, byte[] temporaryBuffer,
            ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.buffer = temporaryBuffer != null ? temporaryBuffer : new byte[128 * 1024];
        this.progressListener = progressListener;
    }

    public void cancel() {
        isCanceled = true;
    }

    /** Reads to the end; a cancel makes it throw InterruptedIOException. */
    public void cache() throws IOException {
        try {
            long requestLength = dataSource.open(dataSpec);
            long bytesCached = 0;
            for (int read; ; ) {
                if (isCanceled) {
                    throw new InterruptedIOException();
                }
                read = dataSource.read(buffer, 0, buffer.length);
                if (read < 0) {
                    if (requestLength < 0 && progressListener != null) {
                        progressListener.onProgress(bytesCached, bytesCached, 0);
                    }
                    return;
                }
                bytesCached += read;
                if (progressListener != null) {
                    progressListener.onProgress(requestLength, bytesCached, read);
                }
            }
        } finally {
            dataSource.close();
        }
    }
}
