// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): a source of
// media: what it is, and where its bytes come from.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    MediaItem getMediaItem();

    DataSource.Factory getDataSourceFactory();
}
