// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the
// player's states and repeat modes.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ALL = 2;
}
