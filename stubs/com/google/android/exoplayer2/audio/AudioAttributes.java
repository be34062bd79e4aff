// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the audio
// attributes a player plays with; only the default set.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();

    private AudioAttributes() {
    }
}
