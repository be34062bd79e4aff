// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): an evictor
// that never evicts; content stays until it is removed.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}
