/*
 * Connects a CustomVideoPlayerApi implementation to five named Flutter message channels that use
 * the standard codec. setUp creates each channel and installs a lambda that forwards to the
 * matching static on-method, or clears the handler when api is null. Each on-method decodes the
 * incoming map with the CustomMessages data classes and calls the api. It then replies exactly
 * once with a map holding either a result key or an error key built by wrapError. Because of this,
 * an exception thrown inside the api never escapes the handler.
 */
package io.flutter.plugins.videoplayer.message;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;

/**
 * Registers the message channel handlers of `CustomVideoPlayerApi`.
 */
public final class CustomVideoPlayerApiSetup {

    /**
     * Sets up an instance of `CustomVideoPlayerApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, CustomMessages.CustomVideoPlayerApi api) {
        {
            // The channel name must match exactly the name the other side sends on, or its
            // messages never reach this handler.
            BasicMessageChannel<Object> setCacheDirChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CustomVideoPlayerApi.setCacheDir", new StandardMessageCodec());
            if (api != null) {
                setCacheDirChannel.setMessageHandler((message, reply) -> onSetCacheDir(api,message,reply));
            } else {
                // Passing null removes any handler already set on this channel, so calling setUp
                // with a null api detaches an earlier implementation from all five channels.
                setCacheDirChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> isCachedCompleteChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CustomVideoPlayerApi.isCachedComplete", new StandardMessageCodec());
            if (api != null) {
                isCachedCompleteChannel.setMessageHandler((message, reply) -> onIsCachedComplete(api,message,reply));
            } else {
                isCachedCompleteChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> deleteCacheChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CustomVideoPlayerApi.deleteCache", new StandardMessageCodec());
            if (api != null) {
                deleteCacheChannel.setMessageHandler((message, reply) -> onDeleteCache(api,message,reply));
            } else {
                deleteCacheChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> cancelPreloadChannel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CustomVideoPlayerApi.cancelAllPreload", new StandardMessageCodec());
            if (api != null) {
                cancelPreloadChannel.setMessageHandler((message, reply) -> onCancelAllPreload(api,message,reply));
            } else {
                cancelPreloadChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> preloadVideos = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CustomVideoPlayerApi.preloadVideos", new StandardMessageCodec());
            if (api != null) {
                preloadVideos.setMessageHandler((message, reply) -> onPreloadVideos(api,message,reply));
            } else {
                preloadVideos.setMessageHandler(null);
            }
        }

    }

    /**
     * For this void operation, success is reported as a map whose result entry is null.
     */
    public static void   onSetCacheDir(CustomMessages.CustomVideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // The cast and fromMap both sit inside the try. A non-map message throws
            // ClassCastException, and a null message makes fromMap throw NullPointerException.
            // Either way the result is an error reply rather than an uncaught exception.
            CustomMessages.VideoCacheMessage input = CustomMessages.VideoCacheMessage.fromMap((HashMap) message);
            api.setCacheDir(input);
            // The result entry is added only after the api call returns, so when an exception is
            // thrown the map holds just the error entry.
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", CustomMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onIsCachedComplete(CustomMessages.CustomVideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            CustomMessages.VideoCacheMessage input = CustomMessages.VideoCacheMessage.fromMap((HashMap) message);
            CustomMessages.VideoCacheMessage output = api.isCachedComplete(input);
            // If isCachedComplete returns null, toMap throws NullPointerException, and that is
            // reported as an error rather than as a null result.
            wrapped.put("result", output.toMap());
        }
        catch (Exception exception) {
            wrapped.put("error", CustomMessages.wrapError(exception));
        }
        // The reply is sent after the try and catch, so the caller gets exactly one answer whether
        // the call succeeded or failed.
        reply.reply(wrapped);
    }
    public static void   onDeleteCache(CustomMessages.CustomVideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            CustomMessages.VideoCacheMessage input = CustomMessages.VideoCacheMessage.fromMap((HashMap) message);
            api.deleteCache(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", CustomMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    /**
     * The incoming message is never read, because cancelAllPreload takes no input.
     */
    public static void   onCancelAllPreload(CustomMessages.CustomVideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            api.cancelAllPreload();
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", CustomMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    public static void   onPreloadVideos(CustomMessages.CustomVideoPlayerApi api,Object message,BasicMessageChannel.Reply reply){
        HashMap<String, Object> wrapped = new HashMap<>();
        try {
            // fromMap reads only the preloadList key, so any other keys in the message are
            // ignored.
            CustomMessages.VideoPreloadMessage input = CustomMessages.VideoPreloadMessage.fromMap((HashMap) message);
            api.preloadVideos(input);
            wrapped.put("result", null);
        }
        catch (Exception exception) {
            wrapped.put("error", CustomMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
}
