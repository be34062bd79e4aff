// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the app's
// own cache-index database. The stand-in's cache keeps no index, so it holds nothing.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class StandaloneDatabaseProvider implements DatabaseProvider {
    public StandaloneDatabaseProvider(Context context) {
    }
}
