// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): what a cache
// asks which content to evict.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
