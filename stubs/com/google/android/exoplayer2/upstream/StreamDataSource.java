// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the part
// that the stand-in's data sources share, reading an opened InputStream. Not an ExoPlayer class.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;

abstract class StreamDataSource implements DataSource {
    InputStream input;

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (input != null) {
            input.close();
            input = null;
        }
    }

    /** A reply that is not 2xx fails, as ExoPlayer's InvalidResponseCodeException does. */
    static void checkResponseCode(int code) throws IOException {
        if (code < 200 || code > 299) {
            throw new IOException("Response code: " + code);
        }
    }
}
