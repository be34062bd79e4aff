/*
 * Wraps one ExoPlayer bound to a Flutter texture. The constructor builds a progressive media
 * source for the given URI string over the supplied DataSource.Factory, prepares it, and sends
 * video to a Surface made from the texture's SurfaceTexture. The remaining methods map the
 * plugin's commands onto the player. dispose frees the player, the surface and the texture entry,
 * and the object is not meant to be used after that.
 */
package io.flutter.plugins.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import io.flutter.view.TextureRegistry;

/**
 * One player: an ExoPlayer that reads its media through the given factory and draws into a
 * Flutter texture.
 */
final class VideoPlayer {
    private final ExoPlayer exoPlayer;
    private final Surface surface;
    private final TextureRegistry.SurfaceTextureEntry textureEntry;

    VideoPlayer(Context context, TextureRegistry.SurfaceTextureEntry textureEntry, String dataSource,
            DataSource.Factory dataSourceFactory, boolean mixWithOthers) {
        this.textureEntry = textureEntry;
        exoPlayer = new ExoPlayer.Builder(context).build();
        // The factory decides where the bytes come from; the progressive source reads them as a
        // single media file.
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(dataSource))));
        // prepare starts buffering at once, but playback waits until play sets playWhenReady.
        exoPlayer.prepare();
        // Frames drawn into this Surface land in the texture that Flutter shows under the returned
        // id.
        surface = new Surface(textureEntry.surfaceTexture());
        exoPlayer.setVideoSurface(surface);
        // Mixing with other apps' audio means not taking the audio focus.
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, !mixWithOthers);
    }

    void play() {
        exoPlayer.setPlayWhenReady(true);
    }

    void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    void setLooping(boolean value) {
        // With a single media item, REPEAT_MODE_ALL replays that item endlessly.
        exoPlayer.setRepeatMode(value ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    /** The volume is held to 0..1. */
    void setVolume(double value) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
        exoPlayer.setVolume((float) Math.max(0.0, Math.min(1.0, value)));
    }

    void setPlaybackSpeed(double value) {
        // The speed is passed on as given and only narrowed to float.
        exoPlayer.setPlaybackParameters(new PlaybackParameters((float) value));
    }

    void seekTo(long location) {
        // location is in milliseconds.
        exoPlayer.seekTo(location);
    }

    long getPosition() {
        return exoPlayer.getCurrentPosition();
    }

    void dispose() {
        // The player is released first so it stops writing frames before the surface and texture
        // it draws into are freed.
        exoPlayer.release();
        surface.release();
        textureEntry.release();
    }
}
