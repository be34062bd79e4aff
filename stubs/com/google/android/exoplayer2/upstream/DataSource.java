// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): a source of
// bytes. open gives the length, or -1 when it is not known; read gives -1 at the end.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
