// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the FLAC
// extractor, and the factory that makes one. It decodes nothing.
package com.google.android.exoplayer2.extractor.flac;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class FlacExtractor implements Extractor {
    public static final ExtractorsFactory FACTORY = () -> new Extractor[] {new FlacExtractor()};
}
