/*
 * Serves two Dart message APIs from one plugin object. VideoPlayerApi creates, drives and disposes
 * players keyed by texture id. CustomVideoPlayerApi manages the on-disk media cache through one
 * ExoCacheHelper and preloading through the ExoPreloadHelper singleton. Each create registers a
 * new SurfaceTexture, builds a VideoPlayer that reads through the cache helper's data source
 * factory, and returns the texture id that later calls use. Attaching sets up both APIs and the
 * cache helper; detaching disposes every player and unregisters both.
 */
package io.flutter.plugins.videoplayer;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.videoplayer.cache.ExoCacheHelper;
import io.flutter.plugins.videoplayer.message.CustomMessages;
import io.flutter.plugins.videoplayer.message.CustomVideoPlayerApiSetup;
import io.flutter.plugins.videoplayer.message.Messages;
import io.flutter.plugins.videoplayer.message.VideoPlayerApiSetup;
import io.flutter.plugins.videoplayer.prelaod.ExoPreloadHelper;
import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The video player plugin: answers VideoPlayerApi (players, each on a texture) and
 * CustomVideoPlayerApi (the media cache and its preloading).
 */
public class VideoPlayerPlugin implements FlutterPlugin, Messages.VideoPlayerApi, CustomMessages.CustomVideoPlayerApi {
    /**
     * Maps texture id to player. The ids come from the texture registry, so two live players never
     * share a key.
     */
    private final Map<Long, VideoPlayer> videoPlayers = new HashMap<>();
    /**
     * Kept for the texture registry and application context that create needs; it is null after
     * detach.
     */
    private FlutterPluginBinding binding;
    private ExoCacheHelper cacheHelper;
    /**
     * false by default and read only when a player is built.
     */
    private boolean mixWithOthers;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
        Context context = binding.getApplicationContext();
        // One cache helper per engine attach, shared by every player and by the preloader once
        // setCacheDir runs.
        cacheHelper = new ExoCacheHelper(context, context.getPackageName(), true);
        VideoPlayerApiSetup.setUp(binding.getBinaryMessenger(), this);
        CustomVideoPlayerApiSetup.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        disposeAllPlayers();
        // Setting null unregisters this object's handlers from the messenger.
        VideoPlayerApiSetup.setUp(binding.getBinaryMessenger(), null);
        CustomVideoPlayerApiSetup.setUp(binding.getBinaryMessenger(), null);
        this.binding = null;
    }

    private void disposeAllPlayers() {
        for (VideoPlayer player : videoPlayers.values()) {
            player.dispose();
        }
        // Cleared after disposing, so old ids no longer resolve to a released player.
        videoPlayers.clear();
    }

    /**
     * Turns an unknown id into an IllegalArgumentException naming the id, instead of a
     * NullPointerException further on.
     */
    private VideoPlayer player(Long textureId) {
        VideoPlayer player = videoPlayers.get(textureId);
        if (player == null) {
            throw new IllegalArgumentException("No player for texture " + textureId);
        }
        return player;
    }

    @Override
    public void initialize() {
        // Every existing player is disposed, so Dart starts from an empty map.
        disposeAllPlayers();
    }

    /** An asset is read from the app's Flutter assets, anything else from its URI. */
    @Override
    public Messages.TextureMessage create(Messages.CreateMessage arg) {
        String dataSource;
        if (arg.getAsset() != null) {
            FlutterLoader loader = FlutterInjector.instance().flutterLoader();
            // With a package name, the asset is looked up inside that package's assets; otherwise
            // it is looked up in the app's own.
            String assetLookupKey = arg.getPackageName() != null
                    ? loader.getLookupKeyForAsset(arg.getAsset(), arg.getPackageName())
                    : loader.getLookupKeyForAsset(arg.getAsset());
            dataSource = "asset:///" + assetLookupKey;
        } else if (arg.getUri() != null) {
            dataSource = arg.getUri();
        } else {
            throw new IllegalArgumentException("Neither asset nor uri given");
        }
        // With a cache dir set, the player reads through the cache.
        cacheHelper.setSourceUri(dataSource);
        // The texture is created before the player so that its id can key the map and be returned
        // to Dart.
        TextureRegistry.SurfaceTextureEntry handle = binding.getTextureRegistry().createSurfaceTexture();
        VideoPlayer player = new VideoPlayer(binding.getApplicationContext(), handle, dataSource,
                cacheHelper.configFactory(false), mixWithOthers);
        // The same id is used both as the map key and as the reply.
        videoPlayers.put(handle.id(), player);

        Messages.TextureMessage result = new Messages.TextureMessage();
        result.setTextureId(handle.id());
        return result;
    }

    @Override
    public void dispose(Messages.TextureMessage arg) {
        // player() throws for an unknown id before anything is removed; a known player is disposed
        // and then dropped from the map.
        player(arg.getTextureId()).dispose();
        videoPlayers.remove(arg.getTextureId());
    }

    @Override
    public void setLooping(Messages.LoopingMessage arg) {
        // getIsLooping returns a Boolean, so a message without isLooping fails when it is unboxed
        // here.
        player(arg.getTextureId()).setLooping(arg.getIsLooping());
    }

    @Override
    public void setVolume(Messages.VolumeMessage arg) {
        // The value is clamped to 0..1 inside VideoPlayer.
        player(arg.getTextureId()).setVolume(arg.getVolume());
    }

    @Override
    public void setPlaybackSpeed(Messages.PlaybackSpeedMessage arg) {
        player(arg.getTextureId()).setPlaybackSpeed(arg.getSpeed());
    }

    @Override
    public void play(Messages.TextureMessage arg) {
        player(arg.getTextureId()).play();
    }

    @Override
    public Messages.PositionMessage position(Messages.TextureMessage arg) {
        Messages.PositionMessage result = new Messages.PositionMessage();
        // The position is in milliseconds, and the request's texture id is echoed back with it.
        result.setPosition(player(arg.getTextureId()).getPosition());
        result.setTextureId(arg.getTextureId());
        return result;
    }

    @Override
    public void seekTo(Messages.PositionMessage arg) {
        player(arg.getTextureId()).seekTo(arg.getPosition());
    }

    @Override
    public void pause(Messages.TextureMessage arg) {
        player(arg.getTextureId()).pause();
    }

    /** Applies to the players created after it. */
    @Override
    public void setMixWithOthers(Messages.MixWithOthersMessage arg) {
        // A message without mixWithOthers fails when the null Boolean is unboxed.
        mixWithOthers = arg.getMixWithOthers();
    }

    /** The preloader caches into the same folder. */
    @Override
    public void setCacheDir(CustomMessages.VideoCacheMessage videoCacheMessage) {
        // The directory is set on the cache helper before the preloader is initialised with that
        // helper.
        cacheHelper.setCacheDir(videoCacheMessage.getCacheDir());
        ExoPreloadHelper.getInstance().init(videoCacheMessage.getCacheDir(), cacheHelper);
    }

    @Override
    public CustomMessages.VideoCacheMessage isCachedComplete(CustomMessages.VideoCacheMessage videoCacheMessage) {
        CustomMessages.VideoCacheMessage result = new CustomMessages.VideoCacheMessage();
        result.setCacheVideoUrl(videoCacheMessage.getCacheVideoUrl());
        // The URL is echoed back so Dart can match the answer to its question.
        result.setCachedComplete(cacheHelper.isCached(videoCacheMessage.getCacheVideoUrl()));
        return result;
    }

    @Override
    public void deleteCache(CustomMessages.VideoCacheMessage videoCacheMessage) {
        cacheHelper.delete(videoCacheMessage.getCacheVideoUrl());
    }

    @Override
    public void cancelAllPreload() {
        ExoPreloadHelper.getInstance().cancelAll();
    }

    @Override
    public void preloadVideos(CustomMessages.VideoPreloadMessage preloadMessage) {
        // The list is handed to the preload singleton; cancelAllPreload stops everything it has
        // started.
        ExoPreloadHelper.getInstance().preloading(preloadMessage.getPreloadList());
    }
}
