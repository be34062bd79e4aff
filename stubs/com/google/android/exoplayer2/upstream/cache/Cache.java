// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): a cache of
// resources by key (the URI). A writer starts a file for a key and commits it once complete.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.util.NavigableSet;

public interface Cache {
    NavigableSet<CacheSpan> getCachedSpans(String key);

    void removeSpan(CacheSpan span);

    boolean isCached(String key, long position, long length);

    File startFile(String key, long position, long length) throws IOException;

    void commitFile(File file, long length) throws IOException;
}
