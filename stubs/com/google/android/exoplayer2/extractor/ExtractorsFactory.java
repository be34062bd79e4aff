// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): makes the
// extractors to try on a media file; by default the same for every URI and response headers.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return createExtractors();
    }
}
