// Stand-in for ExoPlayer's player (com.google.android.exoplayer2, served as exoplayer-core, whose
// real player cannot play the launch's media: the media server's bytes are no real container, so
// none of its extractors reads them). It decodes nothing: prepare() reads the media source's bytes
// through the served DataSource on a thread of its own; once all are read the player is ready (a
// failed read leaves it idle). While it is ready and set to play, its position runs with the clock
// at the playback speed. With no output, the surface, volume, audio attributes and repeat mode (the
// position runs without end) change nothing. MediaItem, Player's constants, PlaybackParameters and
// AudioAttributes are the served exoplayer-common's.
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public class ExoPlayer {
    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * Can be called again in this stub, unlike ExoPlayer, whose Builder throws
         * IllegalStateException on a second build().
         */
        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    private ProgressiveMediaSource mediaSource;
    private int playbackState = Player.STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private float speed = 1f;
    /** Position at {@code clockBase}, and the clock time from which it runs. */
    private long positionMs;
    private long clockBase = now();

    private ExoPlayer() {
    }

    private static long now() {
        return System.nanoTime() / 1_000_000L;
    }

    private boolean running() {
        return playWhenReady && playbackState == Player.STATE_READY;
    }

    /** Fixes the position reached so far before a change of state or speed. */
    private void settle() {
        long time = now();
        if (running()) {
            positionMs += (long) ((time - clockBase) * speed);
        }
        clockBase = time;
    }

    public synchronized void setMediaSource(ProgressiveMediaSource mediaSource) {
        // The position and state are left as they are, unlike ExoPlayer, whose setMediaSource
        // resets the position to the default one.
        this.mediaSource = mediaSource;
    }

    public synchronized void prepare() {
        if (mediaSource == null || released) {
            return;
        }
        playbackState = Player.STATE_BUFFERING;
        final ProgressiveMediaSource source = mediaSource;
        new Thread(() -> load(source), "ExoPlayer:Loader").start();
    }

    private void load(ProgressiveMediaSource source) {
        DataSource dataSource = source.getDataSourceFactory().createDataSource();
        IOException error = null;
        try {
            dataSource.open(new DataSpec(source.getMediaItem().localConfiguration.uri));
            byte[] buffer = new byte[64 * 1024];
            while (!isReleased() && dataSource.read(buffer, 0, buffer.length) >= 0) {
                // The bytes are only read; nothing is decoded.
            }
        } catch (IOException e) {
            error = e;
        } finally {
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
        }
        synchronized (this) {
            if (released) {
                return;
            }
            settle();
            playbackState = error == null ? Player.STATE_READY : Player.STATE_IDLE;
        }
    }

    private synchronized boolean isReleased() {
        return released;
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        settle();
        this.playWhenReady = playWhenReady;
    }

    public synchronized long getCurrentPosition() {
        settle();
        return positionMs;
    }

    public synchronized void seekTo(long positionMs) {
        settle();
        this.positionMs = Math.max(0, positionMs);
    }

    public void setRepeatMode(int repeatMode) {
    }

    public void setVolume(float volume) {
    }

    public synchronized void setPlaybackParameters(PlaybackParameters playbackParameters) {
        settle();
        // Only the speed is kept; ExoPlayer applies the pitch as well.
        this.speed = playbackParameters.speed;
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    }

    public synchronized void release() {
        released = true;
        playWhenReady = false;
        playbackState = Player.STATE_IDLE;
    }
}
