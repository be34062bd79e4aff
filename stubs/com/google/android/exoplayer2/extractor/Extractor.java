// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads one
// container format into samples. The stand-in decodes nothing, so it has no members.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
