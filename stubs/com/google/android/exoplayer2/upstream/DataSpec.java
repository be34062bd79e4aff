// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): what a
// DataSource reads, here always a whole resource from its start.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
