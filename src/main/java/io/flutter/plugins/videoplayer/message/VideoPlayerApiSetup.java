/*
 * Binds a Messages.VideoPlayerApi implementation to eleven named Flutter message channels, one per
 * player operation, all using the standard codec. setUp builds each channel in its own block and
 * installs a lambda that forwards to the matching static on-method, or clears the handler when api
 * is null. Each on-method casts the incoming message to a HashMap and decodes it with the matching
 * Messages fromMap. It then calls the api and replies with a map carrying either a result or an
 * error made by Messages.wrapError. The handlers share no state; the api instance captured by each
 * lambda is the only link between them.
 */
package io.flutter.plugins.videoplayer.message;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;

/**
 * Registers the message channel handlers of `VideoPlayerApi`.
 */
public final class VideoPlayerApiSetup {

    /**
     * Sets up an instance of `VideoPlayerApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, Messages.VideoPlayerApi api) {
        {
            // Each block keeps its channel variable local, so this class holds no channel objects.
            // The handler stays registered on the messenger under the channel name, and that name
            // must match the one the other side sends on.
            BasicMessageChannel<Object> initializeChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.initialize", new StandardMessageCodec());
            if (api != null) {
                initializeChannel.setMessageHandler((message, reply) -> onInitialize(api,message,reply));
            } else {
                // When api is null, setUp clears the handler on every one of the eleven channels,
                // which detaches any implementation registered earlier.
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> createChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.create", new StandardMessageCodec());
            if (api != null) {
                createChannel.setMessageHandler((message, reply) -> onCreate(api,message,reply));
            } else {
                createChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> disposeChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.dispose", new StandardMessageCodec());
            if (api != null) {
                disposeChannel.setMessageHandler((message, reply) -> onDispose(api,message,reply));
            } else {
                disposeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> setLoopingChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.setLooping", new StandardMessageCodec());
            if (api != null) {
                setLoopingChannel.setMessageHandler((message, reply) -> onSetLooping(api,message,reply));
            } else {
                setLoopingChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> setVolumeChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.setVolume", new StandardMessageCodec());
            if (api != null) {
                setVolumeChannel.setMessageHandler((message, reply) -> onSetVolume(api,message,reply));
            } else {
                setVolumeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> setPlaybackSpeedChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.setPlaybackSpeed", new StandardMessageCodec());
            if (api != null) {
                setPlaybackSpeedChannel.setMessageHandler((message, reply) -> onSetPlaybackSpeed(api,message,reply));
            } else {
                setPlaybackSpeedChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> playChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.play", new StandardMessageCodec());
            if (api != null) {
                playChannel.setMessageHandler((message, reply) -> onPlay(api,message,reply));
            } else {
                playChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> positionChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.position", new StandardMessageCodec());
            if (api != null) {
                positionChannel.setMessageHandler((message, reply) -> onPosition(api,message,reply));
            } else {
                positionChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> seekToChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.seekTo", new StandardMessageCodec());
            if (api != null) {
                seekToChannel.setMessageHandler((message, reply) -> onSeekTo(api,message,reply));
            } else {
                seekToChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> pauseChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.pause", new StandardMessageCodec());
            if (api != null) {
                pauseChannel.setMessageHandler((message, reply) -> onPause(api,message,reply));
            } else {
                pauseChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> setMixChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.VideoPlayerApi.setMixWithOthers", new StandardMessageCodec());
            if (api != null) {
                setMixChannel.setMessageHandler((message, reply) -> onSetMixWithOthers(api,message,reply));
            } else {
                setMixChannel.setMessageHandler(null);
            }
        }

    }

    /**
     * initialize takes no input, so the message is not decoded. On success the reply is a map
     * whose result entry is null.
     */
    public static void   onInitialize(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            api.initialize();
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onCreate(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            Messages.CreateMessage input = Messages.CreateMessage.fromMap((HashMap) message);
            // Only create and position return a value, and it is sent in its toMap form. A null
            // output makes toMap throw, and that becomes an error reply instead of a null result.
            Messages.TextureMessage output = api.create(input);
            wrapped.put("result", output.toMap());
        }
        catch (Exception exception) {
            // Errors from the cast, from decoding or from the api call all land here. Because
            // result is put last in the try, the reply then holds only the error entry.
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onDispose(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // dispose, play, position and pause all decode the same TextureMessage input type, so
            // each of them receives one message shape.
            Messages.TextureMessage input = Messages.TextureMessage.fromMap((HashMap) message);
            api.dispose(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onSetLooping(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // A message that is not a HashMap throws ClassCastException at this cast. A null
            // message passes the cast but makes fromMap throw, and the catch below turns both into
            // an error reply.
            Messages.LoopingMessage input = Messages.LoopingMessage.fromMap((HashMap) message);
            api.setLooping(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onSetVolume(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // No range check happens here, so whatever the decoded VolumeMessage holds reaches
            // api.setVolume unchanged.
            Messages.VolumeMessage input = Messages.VolumeMessage.fromMap((HashMap) message);
            api.setVolume(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onSetPlaybackSpeed(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // The playback speed is also passed through unchecked, so any validation is left to
            // the api implementation.
            Messages.PlaybackSpeedMessage input = Messages.PlaybackSpeedMessage.fromMap((HashMap) message);
            api.setPlaybackSpeed(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onPlay(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            Messages.TextureMessage input = Messages.TextureMessage.fromMap((HashMap) message);
            api.play(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onPosition(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            Messages.TextureMessage input = Messages.TextureMessage.fromMap((HashMap) message);
            // PositionMessage is both this handler's output and the input that onSeekTo decodes.
            Messages.PositionMessage output = api.position(input);
            wrapped.put("result", output.toMap());
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onSeekTo(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // Decoding uses the same PositionMessage type that onPosition returns through toMap.
            Messages.PositionMessage input = Messages.PositionMessage.fromMap((HashMap) message);
            api.seekTo(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onPause(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            Messages.TextureMessage input = Messages.TextureMessage.fromMap((HashMap) message);
            api.pause(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onSetMixWithOthers(Messages.VideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // The flag is decoded through MixWithOthersMessage and, like the other settings, is
            // forwarded to the api without checks.
            Messages.MixWithOthersMessage input = Messages.MixWithOthersMessage.fromMap((HashMap) message);
            api.setMixWithOthers(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        // The reply is sent exactly once per message, after the try and catch, whether the api
        // call succeeded or failed.
        reply.reply(wrapped);
    }
}
