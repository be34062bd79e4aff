// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the
// database that a cache keeps its index in. The stand-in's cache needs none.
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
